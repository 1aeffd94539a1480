/*
 * Error callback that only forwards the value, cast to Throwable, to handleError.
 */
package g.a.a.a.productshare

import io.reactivex.functions.Consumer

class ErrorLogObserver<T>(private val viewModel: ProductShareViewModel) : Consumer<T> {

	override fun accept(t: T) {
		viewModel.handleError(t as Throwable)
	}

}
