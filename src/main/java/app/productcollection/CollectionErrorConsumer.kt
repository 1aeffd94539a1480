package app.productcollection

class CollectionErrorConsumer<T> (private val viewModel: ProductCollectionViewModel) : e4.a.c0.d<T> {
    override fun accept(t: T) {
        // The cast assumes the stream only ever passes Throwables here. Any other T throws
        // ClassCastException.
        viewModel.handleError(t as Throwable)
    }
}
