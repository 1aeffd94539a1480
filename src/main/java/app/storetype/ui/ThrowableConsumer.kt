package app.storetype.ui

import io.reactivex.functions.Consumer

/**
 * Invoked when a call encounters an error.
 * Handles the error.
 */
class ThrowableConsumer(private val viewModel: StoreTypeViewModel):Consumer<Throwable> {
    /**
     * Error handling only; no Resource is posted, so the Done button is not re-enabled here.
     */
    override fun accept(error: Throwable) {
        viewModel.handleError(error)
    }

}
