/*
 * Builds a SupplyPrintViewModel on each invoke; the SupplyPrinter is passed fourth and the
 * StorePreferencesRepository last, matching the constructor order.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.supply.print.SupplyPrintViewModel
import app.supply.print.SupplyPrinter
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

internal class ShippingProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val printer: SupplyPrinter,
    private val settings: StorePreferencesRepository
) : Function0<SupplyPrintViewModel> {
    override fun invoke(): SupplyPrintViewModel {
        // Each call makes a new view model, all sharing the one CompositeDisposable and printer
        // captured at construction.
        return SupplyPrintViewModel(
            config,
            disposables,
            store,
            printer,
            settings
        )
    }
}
