/*
 * Returns a new PaymentViewModel on each call, built from the held dependencies.
 */
package app.factory

import app.cart.adapter.CartRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.payment.dialog.OrderPlacer
import app.payment.dialog.PaymentViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class ApplicationBinderFactory(
    val session: ActivityHolder,
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val router: OrderPlacer,
    val config: StorePreferencesRepository,
    val analytics: NetworkErrorMapper
) : () -> PaymentViewModel {
    /**
     * Arguments go positionally in the order the constructor expects, which differs from the field
     * order; the Application is fetched through session at call time.
     */
    override fun invoke() = PaymentViewModel(
        store,
        scheduler,
        router,
        config,
        analytics,
        session.activity.application
    )
}
