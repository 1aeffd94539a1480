/*
 * Handles a failed recharge: it casts the item to Throwable, clears loading, then passes the error
 * to handleError.
 */
package app.belvodex.recharge2

import io.reactivex.functions.Consumer

class RechargeErrorConsumer<T>(private val viewModel: BelvoDexRechargeViewModel) : Consumer<T> {
    override fun accept(teType: T) {
        val error = teType as Throwable

        viewModel.loading.postValue(false)
        viewModel.handleError(error)
    }
}
