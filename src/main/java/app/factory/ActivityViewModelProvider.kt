/*
 * Builds a CartCouponViewModel on each invoke from five captured dependencies plus two values
 * obtained at call time: a new PublishProcessor and the application reached through the holder's
 * activity.
 */
package app.factory

import app.cart.adapter.CartCouponViewModel
import app.cart.adapter.CartRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b
import io.reactivex.processors.PublishProcessor

internal class ActivityViewModelProvider(
    private val activity: ActivityHolder,
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val settings: StorePreferencesRepository,
    private val host: CartRepository
) : Function0<CartCouponViewModel> {
    override fun invoke(): CartCouponViewModel {
        // The application is looked up through the holder's activity at each call, not at
        // construction, so it reflects whatever activity the holder has at that moment.
        return CartCouponViewModel(
            config,
            disposables,
            store,
            settings,
            host,
            PublishProcessor.create(),
            activity.activity.application
        )
    }
}
