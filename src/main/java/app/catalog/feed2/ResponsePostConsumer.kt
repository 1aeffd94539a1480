package app.catalog.feed2

import io.reactivex.functions.Consumer
import com.google.gson.JsonObject

/**
 * Casts each response to JsonObject and posts it, so it can be fed from any thread.
 */
class ResponsePostConsumer<T>(private val viewModel: CatalogProductViewModel) : Consumer<T> {
  override fun accept(t: T) {
    viewModel.shareCatalogResponse.postValue(t as JsonObject)
  }
}
