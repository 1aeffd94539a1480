package app.factory

import app.ctw.payment.CtwSetupViewModel2
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

/**
 * Creates CtwSetupViewModel2 from only the three common dependencies every provider here receives.
 */
internal class AddressProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper
) : Function0<CtwSetupViewModel2> {
    /**
     * Returns a new instance on each invoke.
     */
    override fun invoke(): CtwSetupViewModel2 {
        return CtwSetupViewModel2(config, disposables, store)
    }
}
