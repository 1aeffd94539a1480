/*
 * Casts each value to a Gson JsonObject and posts it to the view model's catalogInfo.
 */
package app.earnings.rx

import com.google.gson.JsonObject as s
import io.reactivex.functions.Consumer

class DataConsumer(
    private val viewModel: VideoCatalogViewModel) : Consumer<Any> {
    override fun accept(t: Any) {
        val response = t as s
        viewModel.catalogInfo.postValue(response)
    }
}
