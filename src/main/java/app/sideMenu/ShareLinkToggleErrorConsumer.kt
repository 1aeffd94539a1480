/*
 * When a toggle request fails, posts ERROR carrying the opposite of the requested value and then
 * calls handleError. For example, a request for true posts ERROR with false.
 */
package app.sideMenu

import io.reactivex.functions.Consumer
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus

class ShareLinkToggleErrorConsumer(
        private val viewModel: ResellerViewModel,
        private val isAddWebsiteLink: Boolean
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.toggleStatusLive.postValue(Resource(ResourceStatus.ERROR, !isAddWebsiteLink))
        viewModel.handleError(error)
    }
}
