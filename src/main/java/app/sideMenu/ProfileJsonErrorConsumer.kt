/*
 * Passes a failed profile save's error to the profile view model's handleError.
 */
package app.sideMenu

import io.reactivex.functions.Consumer

class ProfileJsonErrorConsumer(private val viewModel: ProfileViewModel) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.handleError(error)
    }
}
