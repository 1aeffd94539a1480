/*
 * Completes one step of EnterCustomerPriceViewModel's item chain: success bumps apiIndex, starts
 * the next item, saves the returned cart and clears isLoading; an error clears isLoading and stops
 * the chain.
 */
package app.cart.customerprice

import app.util.AppUtils
import com.ixneto.cart.CartResponse
import io.reactivex.observers.DisposableSingleObserver

class CustomerPriceSyncObserver(private val viewModel: EnterCustomerPriceViewModel) :
    DisposableSingleObserver<CartResponse>() {

    override fun onSuccess(t: CartResponse) {
        viewModel.apiIndex++
        viewModel.updateNextItem()
        AppUtils.saveCart(t, viewModel.application)
        viewModel.isLoading.value = false
    }

    override fun onError(e: Throwable) {
        viewModel.isLoading.value = (false)
        viewModel.handleError(e)
    }
}
