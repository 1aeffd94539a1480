/*
 * On a successful subscription post, stores the response on the view model and posts it as a
 * SUCCESS resource to postSubscriptionLiveData.
 */
package app.sollabex.feature

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.premiumfeatures.PostSubscriptionResponseModel
import io.reactivex.functions.Consumer

class SubscriptionSuccessConsumer<T : PostSubscriptionResponseModel>(private val viewModel: SubscriptionViewModel) : Consumer<T> {

  override fun accept(t: T) {
    viewModel.postSubscriptionResponse = t
    viewModel.postSubscriptionLiveData.postValue(Resource(ResourceStatus.SUCCESS, t))
  }
}
