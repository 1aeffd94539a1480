/*
 * Handles a successful suggested-groups response by posting it as a success Resource and clearing
 * loading. It then advances suggestedOffset by the page size just used, 0 to 6 for the first page,
 * and lowers the page size to 3.
 */
package app.ixmeria

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.SuggestedFBGroupsResponse
import io.reactivex.functions.Consumer

class SuggestedGroupsConsumer<T>(private val viewModel: JoinFbGroupsViewModel) : Consumer<List<SuggestedFBGroupsResponse>> {
    override fun accept(groups: List<SuggestedFBGroupsResponse>) {
        viewModel.suggestedGroupsLiveData.postValue(Resource(ResourceStatus.SUCCESS, groups))
        viewModel.loadingLiveData.postValue(false)
        viewModel.suggestedOffset += viewModel.suggestedPageSize
        viewModel.suggestedPageSize = 3
    }
}
