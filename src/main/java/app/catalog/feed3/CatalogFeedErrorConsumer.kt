/*
 * RxJava error callback that casts each item to Throwable and passes it to the given view model's
 * handleError.
 */
package app.catalog.feed3

import app.ui.base.BaseViewModel
import io.reactivex.functions.Consumer

class CatalogFeedErrorConsumer<T>(private val feed: BaseViewModel) : Consumer<T> {
    override fun accept(t: T) {
        val error = t as Throwable
        feed.handleError(error)
    }
}
