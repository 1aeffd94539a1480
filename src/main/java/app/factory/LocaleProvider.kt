/*
 * Builds an OrderOnWhatsappViewModel on each invoke from five captured dependencies; the
 * StoreRepository, held as parser, is passed last after settings.
 */
package app.factory

import app.catalog.data.StoreRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.order.whatsapp.OrderOnWhatsappViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

internal class LocaleProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val settings: StorePreferencesRepository,
    private val parser: StoreRepository
) : Function0<OrderOnWhatsappViewModel> {
    override fun invoke(): OrderOnWhatsappViewModel {
        // Each call makes a new view model but reuses the same CompositeDisposable and repository
        // instances captured at construction.
        return OrderOnWhatsappViewModel(
            config,
            disposables,
            store,
            settings,
            parser
        )
    }
}
