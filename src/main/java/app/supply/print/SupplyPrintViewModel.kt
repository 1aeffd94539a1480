/*
 * Holds the printer and the store preference repository as public properties next to the base view
 * model's schedulers, disposables and error mapper.
 */
package app.supply.print

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Supply order printing screen state, built by ShippingProvider: the printer and the store
 * settings it prints for; it loads nothing when it starts.
 */
class SupplyPrintViewModel(schedulerProvider: SchedulerProvider,
                           compositeDisposable: CompositeDisposable,
                           networkHelper: NetworkErrorMapper,
                           val printer: SupplyPrinter,
                           val userRepository: StorePreferencesRepository) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Returns Unit at once, so calling it runs no request or subscription.
     */
    override fun initialize() = Unit
}
