/*
 * Acts as a no-argument factory for WhatsAppViewModel, handing every instance the same scheduler,
 * disposables, error mapper, preferences and WhatsApp source.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.ctw.payment.WhatsAppRepository
import app.ctw.payment.WhatsAppViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * WhatsApp viewmodel.
 */
class FormatterProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper,
    private val storePreferences: StorePreferencesRepository,
    private val whatsAppRepository: WhatsAppRepository
) : () -> WhatsAppViewModel {
    /**
     * Nothing is created per call besides the view model itself, so every instance registers its
     * work in the one shared CompositeDisposable.
     */
    override fun invoke(): WhatsAppViewModel {
        return WhatsAppViewModel(
            schedulerProvider = scheduler,
            compositeDisposable = disposables,
            networkHelper = errorMapper,
            userRepository = storePreferences,
            whatsAppRepository = whatsAppRepository
        )
    }
}
