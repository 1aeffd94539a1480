/*
 * Rx error callback for EarningsViewModel requests: it casts the received item to Throwable and
 * clears the loading flag.
 */
package app.earnings.bank

import io.reactivex.functions.Consumer

class BankDetailsErrorConsumer<T>(
    val viewModel: EarningsViewModel
) : Consumer<T> {

    override fun accept(t: T) {
        val throwable = t as Throwable
        viewModel.isLoading.postValue(false)
    }
}
