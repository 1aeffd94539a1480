/*
 * Builds a new FacebookAuthViewModel on each invoke from the five dependencies captured at
 * construction, passed through unchanged in constructor order.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.ctw.payment.FacebookAuthViewModel
import app.ctw.payment.ProductCategoryApiHolder
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

internal class AccountProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val formatter: ProductCategoryApiHolder,
    private val settings: StorePreferencesRepository
) : Function0<FacebookAuthViewModel> {
    override fun invoke(): FacebookAuthViewModel {
        // Each call creates a fresh view model, but every one receives the same
        // CompositeDisposable instance held here, so they all share it.
        return FacebookAuthViewModel(
            config,
            disposables,
            store,
            formatter,
            settings
        )
    }
}
