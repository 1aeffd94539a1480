package app.catalog.feed2

import io.reactivex.functions.Consumer

/**
 * Casts each response to g.g.d.s and posts it, so it can be fed from any thread.
 */
class ResponsePostConsumer<T>(private val viewModel: CatalogProductViewModel) : Consumer<T> {
  override fun accept(t: T) {
    viewModel.shareCatalogResponse.postValue(t as g.g.d.s)
  }
}
