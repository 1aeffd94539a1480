/*
 * Sends each value it receives to CatalogShareViewModel's handleError, after casting it to
 * Throwable.
 */
package app.catalog.feed

import io.reactivex.functions.Consumer

class ClickRecordErrorConsumer(private val viewModel: CatalogShareViewModel) : Consumer<Any> {
    override fun accept(t: Any?) {
        // Throws ClassCastException unless the input is a Throwable.
        t as Throwable
        viewModel.handleError(t)
    }

}
