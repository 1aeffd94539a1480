/*
 * Posts each value, cast to Boolean, to buttonState; any other type throws ClassCastException.
 */
package app.earnings.rx

import io.reactivex.functions.Consumer

class LoadingConsumer(
    private val viewModel: VideoCatalogViewModel
) : Consumer<Any> {
    override fun accept(t: Any) {
        val loading = t as Boolean
        viewModel.buttonState.postValue(loading)
    }
}
