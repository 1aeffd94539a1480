/*
 * Posts true to isLoading when subscribed, so fetchBankDetails shows loading as its request
 * starts.
 */
package app.earnings.bank

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoadingStartConsumer(
    private val viewModel: EarningsViewModel) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        viewModel.isLoading.postValue(true)
    }
}
