/*
 * Exposes CtwSetupViewModel creation as a () -> CtwSetupViewModel function, holding the scheduler,
 * disposable, error mapper, WhatsApp repository and store preferences.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.ctw.payment.CtwSetupViewModel
import app.ctw.payment.WhatsAppRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

/**
 * Builds a CtwSetupViewModel on each invoke.
 */
class StoreSettingsFactory(
    private val schedulerProvider: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable,
    private val eventBus: NetworkErrorMapper,
    private val walletRepository: WhatsAppRepository,
    private val storePreferences: StorePreferencesRepository
) : Lambda<CtwSetupViewModel>(0), () -> CtwSetupViewModel {
    /**
     * The WhatsApp repository, held as walletRepository, is the fourth argument; each new model
     * gets the same instances as every other one made here.
     */
    override fun invoke(): CtwSetupViewModel {
        return CtwSetupViewModel(schedulerProvider, compositeDisposable, eventBus, walletRepository, storePreferences)
    }
}
