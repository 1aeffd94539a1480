/*
 * Passes every error to the view model's handleError and does nothing else.
 */
package app.productcollection

import io.reactivex.functions.Consumer

class ErrorConsumer(private val viewModel: ProductCollectionViewModel) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        viewModel.handleError(e)
    }
}
