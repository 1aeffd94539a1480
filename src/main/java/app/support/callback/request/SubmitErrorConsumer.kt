/*
 * Handles a failed call-back booking: reports the error, ends loading and raises submitError.
 */
package app.support.callback.request

import io.reactivex.functions.Consumer

class SubmitErrorConsumer constructor(
		private val viewModel: ValueFormatter
) : Consumer<Any> {

	override fun accept(t: Any?) {
		viewModel.handleError(t as Throwable)
		viewModel.loading.postValue(false)
		viewModel.submitError.postValue(true)
	}
}
