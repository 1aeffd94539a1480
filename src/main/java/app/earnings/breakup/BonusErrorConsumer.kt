/*
 * Rx error callback for EarningsSummaryViewModel: it passes the Throwable to handleError, then
 * clears the loading flag.
 */
package app.earnings.breakup

import io.reactivex.functions.Consumer

class BonusErrorConsumer<T>(
    val viewModel: EarningsSummaryViewModel
) : Consumer<T> {

    override fun accept(t: T) {
        val throwable = t as Throwable
        viewModel.handleError(throwable)
        viewModel.isLoading.postValue(false)
    }
}
