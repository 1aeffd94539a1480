/*
 * Passes a failed profile picture request's error to the profile view model's handleError.
 */
package app.sideMenu

import io.reactivex.functions.Consumer

class ImageUploadErrorConsumer(private val viewModel: ProfileViewModel) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.handleError(error)
    }
}
