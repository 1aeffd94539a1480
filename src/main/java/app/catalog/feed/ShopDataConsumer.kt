/*
 * Casts a response to JsonArray and posts it to CatalogShareViewModel.shopData.
 */
package app.catalog.feed

import io.reactivex.functions.Consumer
import com.google.gson.JsonArray

class ShopDataConsumer(private val viewModel: CatalogShareViewModel) : Consumer<Any> {
    override fun accept(t: Any?) {
        t as JsonArray
        viewModel.shopData.postValue(t)
    }

}
