/*
 * Rx success callback for a FAQ list fetch. It wraps the list, which may be null, in a SUCCESS
 * Resource for faqLiveData, then turns loadingState off.
 */
package app.help.ui

import com.ixneto.help.FaqListItem
import io.reactivex.functions.Consumer
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus

class FaqListConsumer(private val viewModel: HelpContentViewModel):Consumer<ArrayList<FaqListItem>>{
    override fun accept(t: ArrayList<FaqListItem>?) {
        viewModel.faqLiveData.postValue(Resource(ResourceStatus.SUCCESS,t))
        viewModel.loadingState.postValue(false)
    }
}
