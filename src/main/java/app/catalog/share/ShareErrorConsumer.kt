/*
 * Casts the error to Throwable and passes it to the model's handleError.
 */
package app.catalog.share

import io.reactivex.functions.Consumer

class ShareErrorConsumer<T>(private val viewModel: CatalogShareViewModel) : Consumer<T> {

    override fun accept(t: T) {
        viewModel.handleError(t as Throwable)
    }
}
