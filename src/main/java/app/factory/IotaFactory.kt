/*
 * Builds a PaymentGatewayViewModel on each invoke from the scheduler provider, disposables, error
 * mapper, NetworkServiceHolder and StorePreferencesRepository it holds.
 */
package app.factory

import app.catalog.data.NetworkServiceHolder
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.payment.gateway.PaymentGatewayViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

/**
 * Field order is the order of the constructor call: NetworkServiceHolder fourth,
 * StorePreferencesRepository fifth.
 */
class IotaFactory(val dataSource: SchedulerProvider,
                  val disposables: CompositeDisposable,
                  val session: NetworkErrorMapper,
                  val config: NetworkServiceHolder,
                  val helper: StorePreferencesRepository) : Lambda<PaymentGatewayViewModel>(0), Function0<PaymentGatewayViewModel> {
    override fun invoke(): PaymentGatewayViewModel {
        return PaymentGatewayViewModel(dataSource, disposables, session, config, helper)
    }
}
