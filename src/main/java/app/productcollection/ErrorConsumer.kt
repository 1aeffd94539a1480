package app.productcollection

class ErrorConsumer(private val viewModel: ProductCollectionViewModel) : e4.a.c0.d<Throwable> {

    /**
     * Only reports the error. No loading flag is reset here.
     */
    override fun accept(e: Throwable) {
        viewModel.handleError(e)
    }
}
