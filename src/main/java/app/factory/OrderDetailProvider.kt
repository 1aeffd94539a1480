/*
 * Builds a CtwPaymentViewModel on each invoke; the ProductCategoryRepository, held as options,
 * comes fourth, before the StorePreferencesRepository, matching the constructor order.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.ctw.payment.CtwPaymentViewModel
import app.ctw.payment.ProductCategoryRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

internal class OrderDetailProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val options: ProductCategoryRepository,
    private val settings: StorePreferencesRepository
) : Function0<CtwPaymentViewModel> {
    override fun invoke(): CtwPaymentViewModel {
        // A new view model per call, all sharing the captured CompositeDisposable and
        // repositories.
        return CtwPaymentViewModel(
            config,
            disposables,
            store,
            options,
            settings
        )
    }
}
