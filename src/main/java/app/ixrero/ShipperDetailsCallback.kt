package app.ixrero

import app.api.callbacks.ApiError
import app.api.callbacks.EmptyPlaceholder
import app.util.FeedUtils
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.AppClient

/**
 * Result handler for a shipper-details submission. Success carries the charges answer and is
 * reported through `responseResult`.
 */
class ShipperDetailsCallback(private val viewModel: ShipperDetailsViewModel) : AppClient.ApiCallback<EmptyPlaceholder> {

    override fun onError(error: ApiError) {
        // Loading is cleared first on both paths, so the spinner stops even on error.
        viewModel.loading.postValue(false)
        viewModel.messageLiveData.postValue(Resource(ResourceStatus.ERROR, FeedUtils.extractMessage(error)))
    }

    override fun onSuccess(data: EmptyPlaceholder?) {
        viewModel.loading.postValue(false)
        viewModel.responseResult.postValue(Resource(ResourceStatus.SUCCESS, data))
    }
}
