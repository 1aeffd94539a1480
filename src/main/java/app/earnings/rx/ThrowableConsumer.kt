/*
 * Hands each error, cast to Throwable, to handleError of the given VideoCatalogViewModel.
 */
package app.earnings.rx

import io.reactivex.functions.Consumer

class ThrowableConsumer(
    private val viewModel: VideoCatalogViewModel
) : Consumer<Any> {

    override fun accept(t: Any) {
        val e = t as Throwable
        viewModel.handleError(e)
    }
}
