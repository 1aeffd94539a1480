/*
 * Rx success callback that posts a bonus list to bonusLiveData as a SUCCESS Resource and clears
 * the loading flag.
 */
package app.earnings.breakup

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.remote.response.earnings.EarningDetailsBonusResponse
import io.reactivex.functions.Consumer

class BonusListConsumer<T>(
    val viewModel: EarningsSummaryViewModel
) : Consumer<T> {

    override fun accept(t: T?) {
        // The cast is unchecked, and a null t makes it throw.
        with(t as List<EarningDetailsBonusResponse>) {
            viewModel.bonusLiveData.postValue(Resource(ResourceStatus.SUCCESS, this))
            viewModel.isLoading.postValue(false)
        }
    }
}
