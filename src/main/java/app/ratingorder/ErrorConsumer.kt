/*
 * Rx error callback that forwards any throwable to the rating order view model's handleError.
 */
package app.ratingorder

import io.reactivex.functions.Consumer

class ErrorConsumer<T: Any>(private val owner: RatingOrderViewModel) : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        owner.handleError(throwable)
    }
}
