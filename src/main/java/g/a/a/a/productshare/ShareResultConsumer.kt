/*
 * Casts each emitted value to s, the Gson JsonObject alias, and posts it to shareResponse.
 */
package g.a.a.a.productshare

import com.google.gson.JsonObject as s
import io.reactivex.functions.Consumer

class ShareResultConsumer<T>(private val viewModel: ProductShareViewModel) : Consumer<T> {
    override fun accept(value: T) {
        val response = value as s
        viewModel.shareResponse.postValue(response)
    }
}
