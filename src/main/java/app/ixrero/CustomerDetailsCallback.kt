/*
 * Routes the customer lookup result into the view model. An error becomes an ERROR message on
 * messageLiveData. A non-null customer posts its userEmail as SUCCESS to customerEmailResult.
 */
package app.ixrero

import app.api.callbacks.ApiError
import app.util.FeedUtils
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.AppClient
import com.ixneto.CustomerEntity

class CustomerDetailsCallback(private val viewModel: DirectShipmentViewModel) : AppClient.ApiCallback<CustomerEntity> {

    override fun onError(e: ApiError) {
        viewModel.messageLiveData.postValue(Resource(ResourceStatus.ERROR, FeedUtils.extractMessage(e)))
    }

    override fun onSuccess(data: CustomerEntity?) {
        val responseModel = data
        // A null body posts nothing, so customerEmailResult keeps whatever value it had before.
        if (responseModel != null) {
            viewModel.customerEmailResult.postValue(Resource(ResourceStatus.SUCCESS, responseModel.userEmail))
        }
    }
}
