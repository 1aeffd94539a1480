/*
 * Error callback that passes the throwable to handleError, then posts getErrorMessage's text for
 * it to shareText.
 */
package g.a.a.a.productshare

import io.reactivex.functions.Consumer

class ErrorHandler<T>(private val viewModel: ProductShareViewModel) : Consumer<T> {

	override fun accept(t: T) {
		val error = t as Throwable
		viewModel.handleError(error)
		viewModel.shareText.postValue(viewModel.getErrorMessage(error))
	}

}
