package app.ctw.payment

import app.util.EventHolder
import com.ixneto.FaqTipsResponse
import io.reactivex.functions.Consumer

/**
 * Publishes a loaded FAQ list as SUCCESS and clears the loading flag.
 */
class FaqTipsListConsumer<T>(private val viewModel: FaqTipsViewModel) : Consumer<List<FaqTipsResponse>>{
    override fun accept(list: List<FaqTipsResponse>) {
        viewModel.faqTipsLiveData.postValue(EventHolder.Resource(EventHolder.ResourceStatus.SUCCESS,list))
        viewModel.isLoading.postValue(false)
    }
}
