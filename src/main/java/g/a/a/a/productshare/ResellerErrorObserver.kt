/*
 * Error callback that clears isLoading and re-enables sharing, then passes the throwable to
 * handleError.
 */
package g.a.a.a.productshare

import io.reactivex.functions.Consumer

class ResellerErrorObserver<T>(private val viewModel: ProductShareViewModel) : Consumer<T> {

	override fun accept(t: T) {
		viewModel.isLoading.postValue(false)
		viewModel.shareEnabled.postValue(true)
		viewModel.handleError(t as Throwable)
	}

}
