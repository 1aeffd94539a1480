/*
 * Handles the pickup address list response for DirectShipmentViewModel. On error it stops loading
 * and posts the extracted message. On success it stores the addresses, chooses one as both
 * pickupAddress and rtoAddress, revalidates the form after each change, and posts the choice.
 */
package app.ixrero

import app.api.callbacks.ApiError
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import app.util.FeedUtils
import com.melvevia.client.AppClient
import com.ixneto.store.ListPickupAddressElement

class PickupAddressCallback(private val viewModel: DirectShipmentViewModel) : AppClient.ApiCallback<ListPickupAddressElement> {

    override fun onError(error: ApiError) {
        viewModel.loading.postValue(false)
        viewModel.messageLiveData.postValue(
                Resource(ResourceStatus.ERROR,
                FeedUtils.extractMessage(error)))
    }

    override fun onSuccess(data: ListPickupAddressElement?) {
        // The cast throws if the payload is missing.
        with(data as ListPickupAddressElement) {
            viewModel.loading.postValue(false)
            // validateForm runs after each of the three assignments, so the form state tracks
            // every field as it is set.
            viewModel.pickupAddresses = this.elements
            viewModel.validateForm()

            // Prefer the address marked as default, otherwise fall back to the first one
            val pickupAddressSelected =
                viewModel.pickupAddresses?.firstOrNull { it.status == "default" } ?:
                        viewModel.pickupAddresses?.firstOrNull()
            // With no element marked "default" the first one is used; a null or empty list leaves
            // pickupAddress null, and that null is still posted as SUCCESS.
            viewModel.pickupAddress = pickupAddressSelected
            viewModel.validateForm()

            viewModel.rtoAddress = viewModel.pickupAddress
            viewModel.validateForm()
            viewModel.pickupAddressResult.postValue(Resource(ResourceStatus.SUCCESS, viewModel.pickupAddress))
        }
    }
}
