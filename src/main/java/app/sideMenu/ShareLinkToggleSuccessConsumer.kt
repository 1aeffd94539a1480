/*
 * When a toggle request succeeds, posts the requested link value as SUCCESS on toggleStatusLive.
 * The response body is not read and no preference is written.
 */
package app.sideMenu

import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus

class ShareLinkToggleSuccessConsumer(
        private val viewModel: ResellerViewModel,
        private val isAddWebsiteLink: Boolean
) : Consumer<SuccessResponse> {
    override fun accept(response: SuccessResponse) {
        viewModel.toggleStatusLive.postValue(Resource(ResourceStatus.SUCCESS, isAddWebsiteLink))
    }
}
