/*
 * Error callback for a tips request: posts an ERROR resource with null data, clears the loading
 * flag, then passes the throwable to the view model's error handling.
 */
package app.ctw.payment

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class FaqTipsErrorConsumer<T>(private val viewModel: FaqTipsViewModel) : Consumer<Throwable>{
    override fun accept(error: Throwable) {
        viewModel.faqTipsLiveData.postValue(Resource(ResourceStatus.ERROR,null))
        viewModel.isLoading.postValue(false)
        viewModel.handleError(error)
    }
}
