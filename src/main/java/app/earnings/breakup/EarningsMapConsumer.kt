/*
 * Rx success callback that posts the offer-name-to-amount map to earningsMapLiveData as a SUCCESS
 * Resource, then clears the loading flag.
 */
package app.earnings.breakup

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class EarningsMapConsumer<T>(
    val viewModel: EarningsSummaryViewModel
) : Consumer<T> {

    override fun accept(t: T) {
        with(t as Map<String, Double>) {
            viewModel.earningsMapLiveData.postValue(Resource(ResourceStatus.SUCCESS, this))
            viewModel.isLoading.postValue(false)
        }
    }
}
