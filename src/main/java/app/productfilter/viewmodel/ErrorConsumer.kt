/*
 * Hands each emitted Throwable to the view model's handleError.
 */
package app.productfilter.viewmodel

import io.reactivex.functions.Consumer

class ErrorConsumer<T>(private val viewModel: ProductFilterViewModel) : Consumer<T> {
  override fun accept(t: T) {
    val throwable = t as Throwable
    viewModel.handleError(throwable)
  }
}
