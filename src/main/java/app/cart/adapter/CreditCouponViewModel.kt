/*
 * Acts as the list-item view model for a credit coupon row and passes its three dependencies
 * straight to ListItemViewModel. The coupon model reaches the view holder through the inherited
 * dataLiveData, and initialize does no extra setup.
 */
package app.cart.adapter

import androidx.arch.core.util.Function
import androidx.lifecycle.Transformations
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.ListItemViewModel
import com.melvevia.client.remote.response.CreditCouponModel
import io.reactivex.disposables.CompositeDisposable

class CreditCouponViewModel constructor(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<CreditCouponModel>(
    schedulerProvider, compositeDisposable, networkHelper
) {

    init {
        Transformations.map(
            dataLiveData,
            CreditCouponIdentityFunction()
        )
    }

    override fun initialize() {
    }

    private class CreditCouponIdentityFunction : Function<CreditCouponModel, CreditCouponModel> {
        /**
         * Returns its input unchanged, null included.
         */
        override fun apply(input: CreditCouponModel?): CreditCouponModel? {
            return input
        }
    }
}
