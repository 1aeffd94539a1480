/*
 * Handles a successful group-join result by casting it to SuccessResponse, posting it to
 * hideGroupResult as a SUCCESS Resource, then clearing the loading flag.
 */
package app.ixmeria

import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus

class GroupJoinSuccessConsumer <T>(private val viewModel: SuggestedGroupsViewModel) : Consumer<T> {
    override fun accept(groupJoinResponse: T) {
        viewModel.hideGroupResult.postValue(Resource(ResourceStatus.SUCCESS, groupJoinResponse as SuccessResponse))
        viewModel.loadingLiveData.postValue(false)
    }
}
