/*
 * Casts each received value to a nullable JsonArray and posts it to the view model's
 * productLevelShareRaw.
 */
package app.catalog.feed2

import io.reactivex.functions.Consumer as d
import com.google.gson.JsonArray as n
class JsonElementConsumer<T>(val viewModel: CatalogProductViewModel) :
                d<T> {
            override fun accept(response: T) {
                viewModel.productLevelShareRaw.postValue((response) as n?)
            }
        }
