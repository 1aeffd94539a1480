/*
 * Rx success callback that posts a SuborderResponse to suborderLiveData as a SUCCESS Resource,
 * then clears the loading flag.
 */
package app.earnings.breakup

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.remote.response.earnings.SuborderResponse
import io.reactivex.functions.Consumer

class SuborderConsumer<T>(
    val viewModel: EarningsSummaryViewModel
) : Consumer<T> {

    override fun accept(t: T) {
        // Unchecked cast: an item of any other type throws ClassCastException.
        with(t as SuborderResponse) {
            viewModel.suborderLiveData.postValue(Resource(ResourceStatus.SUCCESS, this))
            viewModel.isLoading.postValue(false)
        }
    }
}
