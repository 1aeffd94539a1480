package app.helppage

import app.util.resource.Resource
import app.util.resource.ResourceStatus
import com.ixneto.dash101HelpPage.HelpPageResponse

/**
 * Casts the emitted value to a list of help page responses and posts it as a success resource.
 */
class HelpPageSuccessConsumer<T>(private val viewModel: HelpPageViewModel) : e4.a.c0.d<T> {
    override fun accept(o: T) {
        val helpPageList = o as List<HelpPageResponse>
        viewModel.helpPageLiveData.postValue(Resource(ResourceStatus.SUCCESS, helpPageList))
    }
}
