package app.factory

import app.ctw.payment.CtwPaymentStepViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

/**
 * Creates CtwPaymentStepViewModel from only the three common dependencies every provider here receives.
 */
internal class AddressProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper
) : Function0<CtwPaymentStepViewModel> {
    /**
     * Returns a new instance on each invoke.
     */
    override fun invoke(): CtwPaymentStepViewModel {
        return CtwPaymentStepViewModel(config, disposables, store)
    }
}
