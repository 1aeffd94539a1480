/*
 * Builds EnterCustomerPriceViewModel on demand. The class is a Kotlin function type, so callers
 * get a view model by calling it with no arguments. Every view model it builds receives the same
 * scheduler, disposables container, cart source, preferences and error mapper passed in at
 * construction.
 */
package app.factory

import app.cart.adapter.CartRepository
import app.cart.customerprice.EnterCustomerPriceViewModel
import app.catalog.data.StorePreferencesRepository
import app.core.bundle.UiUtils
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Customer price entry viewmodel.
 */
class ActivityFeatureProvider(
    private val activity: ActivityHolder,
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val cartRepository: CartRepository,
    private val storePreferences: StorePreferencesRepository,
    private val errorMapper: NetworkErrorMapper
) : () -> EnterCustomerPriceViewModel {
    override fun invoke(): EnterCustomerPriceViewModel {
        // The Application is read through the holder each time invoke runs, not when the provider
        // is built. createCheckedSubject is called again for every view model. The argument name
        // cartRespository must match the constructor parameter exactly as spelled.
        return EnterCustomerPriceViewModel(
            schedulerProvider = scheduler,
            compositeDisposable = disposables,
            cartRespository = cartRepository,
            userRepository = storePreferences,
            paginator = UiUtils.createCheckedSubject("PublishProcessor.create()"),
            networkHelper = errorMapper,
            application = activity.activity.application
        )
    }
}
