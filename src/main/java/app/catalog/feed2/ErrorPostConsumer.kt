/*
 * Maps each received Throwable to an error message and posts it to the view model's message.
 */
package app.catalog.feed2

import io.reactivex.functions.Consumer

class ErrorPostConsumer<T>(private val viewModel: CatalogProductViewModel): Consumer<T> {
  override fun accept(t: T) {
    viewModel.message.postValue(viewModel.getErrorMessage(t as Throwable))
  }
}
