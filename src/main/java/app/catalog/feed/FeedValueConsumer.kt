package app.catalog.feed

import com.google.gson.JsonArray
import io.reactivex.functions.Consumer

/**
 * Posts each emitted value as shop data. A value that is not a JsonArray throws ClassCastException.
 */
internal class FeedValueConsumer<T>(
    private val viewModel: CatalogFeedViewModel
) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.shopData.postValue(t as JsonArray?)
    }
}
