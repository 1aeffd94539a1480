/*
 * Acts as a no-argument factory for WhatsAppSetupViewModel, wiring the same scheduler,
 * disposables, error mapper, WhatsApp source and preferences into every instance.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.ctw.payment.WhatsAppRepository
import app.ctw.payment.WhatsAppSetupViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * WhatsApp setup viewmodel.
 */
class ChannelProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper,
    private val whatsAppRepository: WhatsAppRepository,
    private val storePreferences: StorePreferencesRepository
) : () -> WhatsAppSetupViewModel {
    /**
     * Builds a new view model on every call with nothing created per call, so all instances add
     * their work to the one CompositeDisposable held here.
     */
    override fun invoke(): WhatsAppSetupViewModel {
        return WhatsAppSetupViewModel(
            schedulerProvider = scheduler,
            compositeDisposable = disposables,
            networkHelper = errorMapper,
            whatsAppRepository = whatsAppRepository,
            userRepository = storePreferences
        )
    }
}
