/*
 * Error consumer for the shared-content request. The emitted value is cast to Throwable and passed
 * to handleError first, and then lastUpdatedSharedContent receives an ERROR resource with null
 * data.
 */
package app.dashboard.click

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.updatedsharedcontent.LastUpdatedSharedContent
import io.reactivex.functions.Consumer

class ErrorContentConsumer<T>(private val viewModel: DashboardFragmentViewModel) : Consumer<T> {
    override fun accept(it: T) {
        viewModel.handleError(it as Throwable)
        viewModel.lastUpdatedSharedContent.postValue(
            Resource<LastUpdatedSharedContent?>(
                ResourceStatus.ERROR,
                null
            )
        )
    }
}
