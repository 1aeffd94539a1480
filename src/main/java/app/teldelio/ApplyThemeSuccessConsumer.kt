/*
 * Success handler for the apply-theme request; only a response status of exactly "success" posts
 * SUCCESS to status, otherwise nothing is posted.
 */
package app.teldelio

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.remote.response.garlaVo.CancelSuborderResponse
import io.reactivex.functions.Consumer

class ApplyThemeSuccessConsumer<T>(private val viewModel: TeldeLioViewModel)
    : Consumer<T> {
    override fun accept(t: T) {
        if ((t as CancelSuborderResponse).status == "success") {
            viewModel.status.postValue(Resource(ResourceStatus.SUCCESS, null))
        }
    }
}
