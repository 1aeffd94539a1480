/*
 * Observer for credit removal: success clears the loader and posts isCreditRemoved without
 * reloading the cart, and errors clear the loader and go to handleError.
 */
package app.cart.adapter

import com.melvevia.client.remote.response.GeneralResponse
import io.reactivex.observers.DisposableSingleObserver

class CreditRemoveObserver(val viewModel: CartCouponViewModel) : DisposableSingleObserver<GeneralResponse>() {

    override fun onSuccess(response: GeneralResponse) {
        viewModel.isLoading.postValue(false)
        viewModel.isCreditRemoved.postValue(true)
    }

    override fun onError(e: Throwable) {
        viewModel.isLoading.postValue(false)
        viewModel.handleError(e)
    }
}
