/*
 * When the filter fetch fails, posts an ERROR loading state with no data to observers of
 * loadingState.
 */
package app.productfilter.viewmodel

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class FailureConsumer<T>(private val viewModel: ProductFilterViewModel) : Consumer<T> {
  override fun accept(t: T) {
    val throwable = t as Throwable
    viewModel.loadingState.postValue(Resource(ResourceStatus.ERROR, null))
  }
}
