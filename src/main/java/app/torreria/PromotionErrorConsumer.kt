/*
 * Turns a failed promotions request into an error on the view model plus an ERROR resource with no
 * data.
 */
package app.torreria

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class PromotionErrorConsumer<T>(private val viewModel: TorreRiaShareViewModel) : Consumer<Any> {

  override fun accept(value: Any) {
    // Any value that is not a Throwable throws ClassCastException.
    val throwable = value as Throwable
    viewModel.handleError(throwable)
    viewModel.dailyPromotionsLiveData.postValue(Resource(ResourceStatus.ERROR, null))
  }
}
