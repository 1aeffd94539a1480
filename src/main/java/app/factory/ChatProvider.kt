/*
 * Builds a RazorpayPaymentViewModel on each invoke from five captured dependencies; the
 * RazorpayPaymentRepository is stored as mapper and goes last, after settings.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.payment.dialog.RazorpayPaymentRepository
import app.payment.dialog.RazorpayPaymentViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

internal class ChatProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val settings: StorePreferencesRepository,
    private val mapper: RazorpayPaymentRepository
) : Function0<RazorpayPaymentViewModel> {
    override fun invoke(): RazorpayPaymentViewModel {
        // Each call yields a distinct view model, while the CompositeDisposable and repositories
        // passed in are the same instances every time.
        return RazorpayPaymentViewModel(
            config,
            disposables,
            store,
            settings,
            mapper
        )
    }
}
