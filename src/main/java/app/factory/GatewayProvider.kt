/*
 * Supplies WhatsAppNumberViewModel through a no-argument function type, wiring the same scheduler,
 * disposables, error mapper, WhatsApp source and preferences into every instance.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.ctw.payment.WhatsAppNumberViewModel
import app.ctw.payment.WhatsAppRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * WhatsApp number viewmodel.
 */
class GatewayProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper,
    private val whatsAppRepository: WhatsAppRepository,
    private val storePreferences: StorePreferencesRepository
) : () -> WhatsAppNumberViewModel {
    /**
     * Each call returns a new view model, and all of them share the one disposables container and
     * WhatsApp source held here.
     */
    override fun invoke(): WhatsAppNumberViewModel {
        return WhatsAppNumberViewModel(
            schedulerProvider = scheduler,
            compositeDisposable = disposables,
            networkHelper = errorMapper,
            whatsAppRepository = whatsAppRepository,
            userRepository = storePreferences
        )
    }
}
