/*
 * On a successful default-card update, posts success carrying the enabled flag captured at
 * construction; the response body itself is ignored.
 */
package app.businesscard.ui

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer

class StatusSuccessConsumer<T>(private val viewModel: BusinessCardViewModel, private val enabled: Boolean) : Consumer<SuccessResponse> {
    override fun accept(response: SuccessResponse) {
        viewModel.updateStatusLiveData.postValue(Resource(ResourceStatus.SUCCESS, enabled))
    }
}
