/*
 * Error callback that hands the value, cast to Throwable, to handleError and does nothing else.
 */
package g.a.a.a.productshare

import io.reactivex.functions.Consumer

class ErrorOnlyObserver<T>(private val viewModel: ProductShareViewModel) : Consumer<T> {

	override fun accept(t: T) {
		viewModel.handleError(t as Throwable)
	}

}
