/*
 * Posts the RTO shipper names from a successful response to rtoShippersResult as SUCCESS. A null
 * body posts nothing, and onError is empty, so failures leave the LiveData untouched.
 */
package app.ixrero

import app.api.callbacks.ApiError
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.AppClient
import com.ixneto.DifferentRTOShippersResponse

class RtoShippersCallback(private val viewModel: DirectShipmentViewModel) : AppClient.ApiCallback<DifferentRTOShippersResponse> {

    override fun onSuccess(data: DifferentRTOShippersResponse?) {
        val rtoShippersResponse = data
        if (rtoShippersResponse != null) {
            viewModel.rtoShippersResult.postValue(Resource(ResourceStatus.SUCCESS, rtoShippersResponse.shippersName))
        }
    }

    override fun onError(error: ApiError) {}
}
