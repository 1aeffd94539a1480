/*
 * Rx error callback that passes each error to handleError.
 */
package app.garlavo.upcomingpayments

import io.reactivex.functions.Consumer

class ErrorConsumer<T>(val owner: UpcomingPaymentOrdersViewModel) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        owner.handleError(error)
    }
}
