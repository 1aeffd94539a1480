/*
 * Runs when the filter fetch is subscribed and posts a loading state before any result arrives.
 */
package app.productfilter.viewmodel

import app.ui.decor.Resource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoadingConsumer<T>(private val viewModel: ProductFilterViewModel) : Consumer<T> {
  override fun accept(t: T) {
    val it = t as Disposable
    viewModel.loadingState.postValue(Resource.loading())
  }
}
