/*
 * Handles a successful CTW progress submission: clears isFetching, posts the response on
 * actionResult, then resets the stored CTW pending-request timer count to 0 and clears the
 * timer-in-progress flag.
 */
package app.productcollection

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer

class CollectionSuccessConsumer(private val viewModel: ProductCollectionViewModel) : Consumer<SuccessResponse> {


    override fun accept(response: SuccessResponse?) {
        viewModel.isFetching.postValue(false)

        viewModel.actionResult.postValue(Resource(ResourceStatus.SUCCESS, response))
        viewModel.userRepository.setCtwPendingRequestTimerCount(0)
        viewModel.userRepository.setCtwTimerInProgress(false)
    }
}
