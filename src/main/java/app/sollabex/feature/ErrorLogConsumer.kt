/*
 * Passes any error from a stream to the subscription view model's handleError.
 */
package app.sollabex.feature

import io.reactivex.functions.Consumer

class ErrorLogConsumer<T : Throwable>(private val viewModel: SubscriptionViewModel) : Consumer<T> {

  override fun accept(t: T) {
    viewModel.handleError(t)
  }
}
