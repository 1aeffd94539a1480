package g.a.a.a.productshare

import io.reactivex.functions.Consumer

class SuccessHandler<T>(private val viewModel: ProductShareViewModel) : Consumer<T> {

	/**
	 * A value of the wrong type throws ClassCastException. postValue lets this run off the main
	 * thread.
	 */
	override fun accept(t: T) {
		val shortLink = t as g.g.d.s
		viewModel.sharePayload.postValue(shortLink)
	}

}
