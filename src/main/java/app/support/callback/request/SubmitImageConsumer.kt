/*
 * Receives the image-upload response and posts it as submitResponse, then ends loading. A null
 * result is posted as null.
 */
package app.support.callback.request

import com.ixneto.help.SubmitCallbackImageResponse
import io.reactivex.functions.Consumer

class SubmitImageConsumer constructor(
		private val viewModel: ValueFormatter
) : Consumer<Any> {

	override fun accept(t: Any?) {
		viewModel.submitResponse.postValue(t as SubmitCallbackImageResponse?)
		viewModel.loading.postValue(false)
	}
}
