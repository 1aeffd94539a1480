/*
 * Holds one CartPaymentModel for a payment option row and re-exposes it unchanged through
 * paymentModel.
 */
package app.cart.adapter

import androidx.lifecycle.Transformations
import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.cart.CartPaymentModel
import io.reactivex.disposables.CompositeDisposable

class PaymentOptionListViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<CartPaymentModel>(schedulerProvider, compositeDisposable, networkHelper) {

    /** The bound payment option, observed by PaymentOptionHolder. */
    val paymentModel = Transformations.map(dataLiveData) { it }

    /**
     * Needs no setup, since paymentModel is derived directly from dataLiveData.
     */
    override fun initialize() {}

}
