/*
 * Rx error consumer that forwards every throwable, unchanged, to the view model's handleError.
 */
package app.share.content.adapter

import io.reactivex.functions.Consumer

class ErrorHandler(private val viewModel: ShareYourShopViewModel) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        viewModel.handleError(throwable)
    }
}
