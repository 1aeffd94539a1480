/*
 * Success callback for referral tips: posts the received list as a SUCCESS resource into the
 * shared tips live data, then clears the loading flag.
 */
package app.ctw.payment

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.FaqTipsResponse
import io.reactivex.functions.Consumer

class FaqTipsListConsumer<T>(private val viewModel: FaqTipsViewModel) : Consumer<List<FaqTipsResponse>>{
    override fun accept(list: List<FaqTipsResponse>) {
        viewModel.faqTipsLiveData.postValue(Resource(ResourceStatus.SUCCESS,list))
        viewModel.isLoading.postValue(false)
    }
}
