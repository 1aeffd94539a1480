package app.helppage

import app.util.resource.Resource
import app.util.resource.ResourceStatus

/**
 * Turns any failure into an error resource with no data, so observers see only the error status.
 */
class HelpPageErrorConsumer<T>(private val viewModel: HelpPageViewModel) : e4.a.c0.d<T> {
    override fun accept(o: T) {
        val errorObject = o as Throwable
        viewModel.helpPageLiveData.postValue(Resource(ResourceStatus.ERROR, null))
    }
}
