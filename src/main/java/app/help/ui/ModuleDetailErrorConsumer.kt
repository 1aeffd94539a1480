/*
 * Hands the error to the view model's handleError, then clears its loading flag.
 */
package app.help.ui

import io.reactivex.functions.Consumer

class ModuleDetailErrorConsumer<T : Throwable>(val viewModel: HelpContentViewModel) : Consumer<T> {
    override fun accept(errorResponse: T) {
        viewModel.handleError(errorResponse)
        viewModel.loadingState.postValue(false)
    }
}
