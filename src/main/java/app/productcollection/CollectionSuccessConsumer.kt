package app.productcollection

import app.util.resource.Resource
import app.util.resource.ResourceStatus
import com.ixneto.SuccessResponse

class CollectionSuccessConsumer(private val viewModel: ProductCollectionViewModel) : e4.a.c0.d<SuccessResponse> {


    override fun accept(response: SuccessResponse?) {
        viewModel.isFetching.postValue(false)

        viewModel.actionResult.postValue(Resource(ResourceStatus.SUCCESS, response))
        // A successful action resets the pending timer count and the in-progress flag in the store
        // preferences.
        viewModel.userRepository.ctwPendingRequestTimerCount = 0
        viewModel.userRepository.isCtwTimerInProgress = false
    }
}
