/*
 * Error callback that only forwards the throwable to the setup view model's error handling.
 */
package app.ctw.payment

import io.reactivex.functions.Consumer

class FacebookErrorConsumer<T>(private val viewModel: CtwSetupViewModel) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.handleError(error)
    }
}
