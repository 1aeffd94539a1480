/*
 * Builds an OrderCountViewModel on each invoke; the OrderCountNetwork, held as theme, is passed
 * fourth, before the StorePreferencesRepository.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ordercount.OrderCountNetwork
import app.ordercount.OrderCountViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

internal class ReferralProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val theme: OrderCountNetwork,
    private val settings: StorePreferencesRepository
) : Function0<OrderCountViewModel> {
    override fun invoke(): OrderCountViewModel {
        // New view model per call; the captured CompositeDisposable is the same instance in each.
        return OrderCountViewModel(config, disposables, store, theme, settings)
    }
}
