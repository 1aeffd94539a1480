/*
 * Error handler for fetch calls. It calls handleError only and leaves every loading flag as it
 * was.
 */
package app.supplyorder.holdorder

import io.reactivex.functions.Consumer

class FetchErrorConsumer<T>(private val viewModel: HoldOrderViewModel) : Consumer<T> {
    override fun accept(value: T) {
        viewModel.handleError((value as Throwable))
    }
}
