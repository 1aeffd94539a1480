/*
 * Rx success callback that posts a margin list to marginLiveData as a SUCCESS Resource and clears
 * the loading flag.
 */
package app.earnings.breakup

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.remote.response.earnings.EarningDetailsMarginResponse
import io.reactivex.functions.Consumer

class MarginListConsumer<T>(
    val viewModel: EarningsSummaryViewModel
) : Consumer<T> {

    override fun accept(t: T?) {
        // The cast is unchecked, and a null t makes it throw.
        with(t as List<EarningDetailsMarginResponse>) {
            viewModel.marginLiveData.postValue(Resource(ResourceStatus.SUCCESS, this))
            viewModel.isLoading.postValue(false)
        }
    }
}
