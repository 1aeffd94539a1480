/*
 * Runs the work of clearFilters: resets the applied filter, sets the count of every component to
 * zero, posts a null component and completes. Any exception becomes an error signal.
 */
package app.productfilter.viewmodel

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import com.ixneto.productFilters.ProductFilterComponent

class ClearFilterCompletable(private val viewModel: ProductFilterViewModel) : CompletableOnSubscribe {
  override fun subscribe(it: CompletableEmitter) {
    try {
      viewModel.appliedFilter.clearFilter()
      val componentCount = ProductFilterComponent.values()
      componentCount.forEach { pfc -> pfc.count = 0 }
      viewModel.componentLiveData.postValue(null)
      it.onComplete()
    } catch (e: Exception) {
      it.onError(e)
    }
  }
}
