/*
 * Receives the result of AddressViewModel.placeOrder and reports it through the view model's
 * LiveData.
 */
package app.useraddress.events

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.o1.shop.ui.activity.orderplaced.OrderPlacedActivity
import com.ixneto.cart.OrderPlacedResponse
import io.reactivex.observers.DisposableSingleObserver

class OrderPlacedObserver(private val viewModel: AddressViewModel) :
    DisposableSingleObserver<OrderPlacedResponse>() {

    /**
     * Both outcomes clear placeOrderLoading, which placeOrder set; the general loading flag is left
     * as it was.
     */
    override fun onError(e: Throwable) {
        viewModel.placeOrderLoading.postValue(false)
        viewModel.handleError(e)

    }

    /**
     * On success the stored order count goes up, orderPlaced gets a SUCCESS resource, and the
     * response is kept in a static field on OrderPlacedActivity; a failure posts nothing to
     * orderPlaced.
     */
    override fun onSuccess(response: OrderPlacedResponse) {
        viewModel.placeOrderLoading.postValue(false)
        viewModel.userRepository.incrementNumberOfOrders()
        viewModel.orderPlaced.postValue(
            Resource(
                ResourceStatus.SUCCESS,
                response
            )
        )
        OrderPlacedActivity.lastOrderResponse = response
    }

}
