/*
 * Error callback for customer tips with the same steps as FaqTipsErrorConsumer: ERROR resource
 * with null data, loading cleared, then error handling.
 */
package app.ctw.payment

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class FaqTipsFailureConsumer<T>(private val viewModel: FaqTipsViewModel) : Consumer<Throwable>{
    override fun accept(error: Throwable) {
        viewModel.faqTipsLiveData.postValue(Resource(ResourceStatus.ERROR,null))
        viewModel.isLoading.postValue(false)
        viewModel.handleError(error)
    }
}
