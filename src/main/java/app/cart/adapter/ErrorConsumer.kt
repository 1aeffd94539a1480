package app.cart.adapter

import io.reactivex.functions.Consumer

/**
 * T is unused; every error goes straight to the owner's handleError.
 */
internal class ErrorConsumer<T>(private val owner : CartCouponViewModel.ErrorCallback) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        owner.handleError(e)
    }
}
