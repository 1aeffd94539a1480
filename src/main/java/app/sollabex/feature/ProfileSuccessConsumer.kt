/*
 * On success, posts the response as a SUCCESS resource to rapidDomainLiveData and stores its
 * storeSubscriptionDetail as currentPlan.
 */
package app.sollabex.feature

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.sollabex.RapidDomainResponse
import io.reactivex.functions.Consumer

class ProfileSuccessConsumer<T : RapidDomainResponse>(private val viewModel: SubscriptionViewModel) : Consumer<T> {

    override fun accept(t: T) {
        viewModel.rapidDomainLiveData.postValue(Resource(ResourceStatus.SUCCESS, t))
        viewModel.currentPlan = t.storeSubscriptionDetail
    }
}
