/*
 * On failure, posts an ERROR resource with no data to rapidDomainLiveData, then hands the error to
 * handleError.
 */
package app.sollabex.feature

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class ProfileErrorConsumer<T : Throwable>(private val viewModel: SubscriptionViewModel) : Consumer<T> {

    override fun accept(t: T) {
        viewModel.rapidDomainLiveData.postValue(Resource(ResourceStatus.ERROR, null))
        viewModel.handleError(t)
    }
}
