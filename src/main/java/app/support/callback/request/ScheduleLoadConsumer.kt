/*
 * Receives the booked request's id, posts it as userId and ends loading.
 */
package app.support.callback.request

import io.reactivex.functions.Consumer

class ScheduleLoadConsumer constructor(
		private val viewModel: ValueFormatter
) : Consumer<Any> {

	override fun accept(t: Any?) {
		viewModel.userId.postValue(t as Long?)
		viewModel.loading.postValue(false)
	}
}
