/*
 * Works as a zero-argument function that returns a new OrderPlacedViewModel on each call,
 * forwarding its held dependencies.
 */
package app.factory

import app.cart.adapter.CartRepository
import app.network2.NetworkErrorMapper
import app.catalog.data.StorePreferencesRepository
import app.payment.dialog.OrderPlacer
import orderplaced.OrderPlacedViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class ActivityDetailFactory(
    val session: ActivityHolder,
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper,
    val config: StorePreferencesRepository,
    val router: OrderPlacer,
    val state: CartRepository
) : () -> OrderPlacedViewModel {
    /**
     * session.activity.application is looked up at each call, not at construction, so it follows
     * whatever activity session holds when invoke runs.
     */
    override fun invoke() = OrderPlacedViewModel(
        store,
        scheduler,
        analytics,
        session.activity.application,
        config,
        router,
        state
    )
}
