/*
 * Casts each received value to a nullable JsonObject and posts it to productLevelShareResponse on
 * the view model.
 */
package app.catalog.feed2

import io.reactivex.functions.Consumer as d
import com.google.gson.JsonObject as s
class JsonObjectConsumer<T>(val viewModel: CatalogProductViewModel) :
                d<T> {

            override fun accept(response: T) {
                viewModel.productLevelShareResponse.postValue((response) as s?)
            }

        }
