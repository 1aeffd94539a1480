/*
 * Casts each emitted value to Throwable and passes it to handleError.
 */
package g.a.a.a.productshare

import io.reactivex.functions.Consumer

class ErrorConsumer<T>(private val viewModel: ProductShareViewModel) : Consumer<T> {
    override fun accept(value: T) {
        viewModel.handleError(value as Throwable)
    }
}
