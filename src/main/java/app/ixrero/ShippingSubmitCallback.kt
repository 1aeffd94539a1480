/*
 * Handles the shipping submit response. On error it clears submitLoading and posts the extracted
 * message; on success it goes on to placeOrder using details held in DirectShipmentViewModel.
 */
package app.ixrero

import app.api.callbacks.ApiError
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import app.util.FeedUtils
import com.melvevia.client.AppClient
import com.ixneto.SuccessResponse

class ShippingSubmitCallback(private val viewModel: DirectShipmentViewModel, private val userEmail: String)
    : AppClient.ApiCallback<SuccessResponse> {

    override fun onError(error: ApiError) {
        viewModel.submitLoading.postValue(false)
        viewModel.messageLiveData.postValue(
                Resource(ResourceStatus.ERROR,
                FeedUtils.extractMessage(error)))
    }

    override fun onSuccess(data: SuccessResponse?) {
        // The cast throws if the payload is missing.
        with(data as SuccessResponse) {
            // The email is saved to user preferences only while the form validates, but the order
            // is placed either way.
            if(viewModel.isFormValid()) {
                viewModel.userRepository.userPreferences.putString("userEmail", userEmail)
            }
            // Each !! throws if that field is still null, so all six must be set before a submit
            // succeeds.
            viewModel.placeOrder(
                viewModel.customerDetails!!,
                viewModel.productName!!,
                viewModel.productPrice!!,
                viewModel.productQuantity!!,
                viewModel.courierPartner!!,
                viewModel.productCategory!!)
        }
    }
}
