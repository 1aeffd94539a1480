/*
 * Success consumer for the shared-content request. The emitted value is cast to
 * LastUpdatedSharedContent, wrapped in a SUCCESS resource and posted to lastUpdatedSharedContent.
 */
package app.dashboard.click

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.updatedsharedcontent.LastUpdatedSharedContent
import io.reactivex.functions.Consumer

class SuccessContentConsumer<T>(private val viewModel: DashboardFragmentViewModel) : Consumer<T> {
    override fun accept(updatedSharedContent: T) {
        viewModel.lastUpdatedSharedContent.postValue(
            Resource(
                ResourceStatus.SUCCESS,
                updatedSharedContent as LastUpdatedSharedContent
            )
        )
    }
}
