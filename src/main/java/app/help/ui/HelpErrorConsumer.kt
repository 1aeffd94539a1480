/*
 * Hands an Rx error, cast to Throwable, to the view model and clears its loading flag.
 */
package app.help.ui

import io.reactivex.functions.Consumer

class HelpErrorConsumer<T>(private val viewModel: HelpContentViewModel) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.handleError(t as Throwable)
        viewModel.loadingState.postValue(false)
    }
}
