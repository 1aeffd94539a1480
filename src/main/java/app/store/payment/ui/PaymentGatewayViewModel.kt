/*
 * Row view model whose paymentGateway mirrors the base class's dataLiveData unchanged, giving the
 * view holder a typed stream to observe.
 */
package app.store.payment.ui

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.ListItemViewModel
import com.ixneto.storePaymentDelivery.StorePaymentGatewaysList
import io.reactivex.disposables.CompositeDisposable

class PaymentGatewayViewModel(
    schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<StorePaymentGatewaysList>(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Transformations.map with an identity function re-emits the same object whenever dataLiveData
     * changes, and only while something observes paymentGateway.
     */
    val paymentGateway: LiveData<StorePaymentGatewaysList> = Transformations.map(dataLiveData, IdentityFunction())

    /**
     * Needs no setup, since all row data arrives through dataLiveData.
     */
    override fun initialize() {
        //do nothing
    }

    private class IdentityFunction :
        Function<StorePaymentGatewaysList, StorePaymentGatewaysList> {
        override fun apply(input: StorePaymentGatewaysList): StorePaymentGatewaysList {
            return input
        }
    }


}
