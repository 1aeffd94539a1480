/*
 * RxJava error Consumer for the FAQ request made in HelpContentViewModel.getFaqList.
 */
package app.help.ui

import io.reactivex.functions.Consumer

/**
 * Shared error path: reports the error, then clears loading.
 */
class FaqListErrorConsumer(private val viewModel: HelpContentViewModel):Consumer<Throwable > {
    override fun accept(t: Throwable) {
        viewModel.handleError(t)
        viewModel.loadingState.postValue(false)
    }
}
