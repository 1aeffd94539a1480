package app.collections

import io.reactivex.functions.Consumer

// Hands errors of a single feed page request to the view model.
class ErrorConsumer(val parent: CollectionCatalogsViewModel) : Consumer<Throwable> {
    /**
     * Only forwards the error. The stream still terminates unless the error is handled downstream.
     */
    override fun accept(throwable: Throwable) {
        parent.handleError(throwable)
    }

}
