/*
 * Success callback that casts the result to a JsonObject and posts it to sharePayload.
 */
package g.a.a.a.productshare

import io.reactivex.functions.Consumer
import com.google.gson.JsonObject

class SuccessHandler<T>(private val viewModel: ProductShareViewModel) : Consumer<T> {

	override fun accept(t: T) {
		val shortLink = t as JsonObject
		viewModel.sharePayload.postValue(shortLink)
	}

}
