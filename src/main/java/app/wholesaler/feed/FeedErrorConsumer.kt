/*
 * Casts each received error to Throwable and passes it to the view model's handleError.
 */
package app.wholesaler.feed

import io.reactivex.functions.Consumer

class FeedErrorConsumer<T>(private val owner: WholesalerFeedViewModel) : Consumer<T> {
    override fun accept(error: T) {
        owner.handleError(error as Throwable)
    }
}
