/*
 * Rx success callback that casts the emitted value to a list of HelpPageResponse and posts it to
 * the help page LiveData as a SUCCESS Resource.
 */
package app.helppage

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.dash101HelpPage.HelpPageResponse
import io.reactivex.functions.Consumer

class HelpPageSuccessConsumer<T>(private val viewModel: HelpPageViewModel) : Consumer<T> {
    override fun accept(o: T) {
        val helpPageList = o as List<HelpPageResponse>
        viewModel.helpPageLiveData.postValue(Resource(ResourceStatus.SUCCESS, helpPageList))
    }
}
