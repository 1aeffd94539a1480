/*
 * Casts each value it gets to Throwable and passes it to handleError.
 */
package app.productcollection

import io.reactivex.functions.Consumer

class CollectionErrorConsumer<T> (private val viewModel: ProductCollectionViewModel) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.handleError(t as Throwable)
    }
}
