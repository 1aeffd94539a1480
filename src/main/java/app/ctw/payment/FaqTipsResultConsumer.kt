/*
 * Success callback for customer tips: posts the list as a SUCCESS resource into the same tips live
 * data as referral tips and clears loading.
 */
package app.ctw.payment

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.FaqTipsResponse
import io.reactivex.functions.Consumer

class FaqTipsResultConsumer<T>(private val viewModel: FaqTipsViewModel) : Consumer<List<FaqTipsResponse>> {
    override fun accept(response: List<FaqTipsResponse>) {
        viewModel.faqTipsLiveData.postValue(Resource(ResourceStatus.SUCCESS,response))
        viewModel.isLoading.postValue(false)
    }
}
