/*
 * Clears the loading flag of a DorraLioTransactionsViewModel, then forwards the received error to
 * handleError.
 */
package app.dorralio.ui

import io.reactivex.functions.Consumer

class FetchErrorConsumer<T>(private val viewModel: DorraLioTransactionsViewModel) : Consumer<T> {


    override fun accept(t: T) {
        viewModel.loadingLiveData.postValue(false)
        viewModel.handleError(t as Throwable)
    }
}
