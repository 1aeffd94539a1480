/*
 * Zero-argument function that builds an AddressViewModel from the scheduler, disposable, error
 * mapper, store preferences, order placer and Application it holds.
 */
package app.factory

import android.app.Application
import app.address.delivery.AddressViewModel
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.payment.dialog.OrderPlacer
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import kotlin.jvm.internal.Lambda

class DialogScreenFactory(
    private val schedulerProvider: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable,
    private val eventBus: NetworkErrorMapper,
    private val storePreferences: StorePreferencesRepository,
    private val dialogFactory: OrderPlacer,
    private val application: Application
) : Lambda<AddressViewModel>(0), () -> AddressViewModel {
    /**
     * Each call makes a new model with a fresh PublishProcessor, so events on one model's
     * processor reach no other; the Application and the other dependencies are the same instances
     * each time.
     */
    override fun invoke(): AddressViewModel {
        return AddressViewModel(
            schedulerProvider,
            compositeDisposable,
            eventBus,
            storePreferences,
            dialogFactory,
            application,
            PublishProcessor.create()
        )
    }
}
