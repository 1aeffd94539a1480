package app.cart.adapter

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Hands a failed cart fetch to the owner's handleError and swallows it (the fetch never emits),
 * so the error never reaches the paginator's subscriber and later fetch requests still run.
 */
internal class ErrorConsumer<T>(private val owner : CartCouponViewModel) : Function<Throwable, SingleSource<T>> {
    override fun apply(e: Throwable): SingleSource<T> {
        owner.handleError(e)
        return Single.never()
    }
}
