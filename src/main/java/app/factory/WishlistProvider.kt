package app.factory

import app.catalog.data.StorePreferencesRepository
import app.dash.settings.DashCategoriesOptionRepository
import app.dash.settings.WebsiteSettingsViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

/**
 * validator is the DashCategoriesOptionRepository and goes last, matching the
 * WebsiteSettingsViewModel constructor order.
 */
internal class WishlistProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val settings: StorePreferencesRepository,
    private val validator: DashCategoriesOptionRepository
) : Function0<WebsiteSettingsViewModel> {
    /**
     * Produces a separate view model each time invoke runs.
     */
    override fun invoke(): WebsiteSettingsViewModel {
        return WebsiteSettingsViewModel(
            config,
            disposables,
            store,
            settings,
            validator
        )
    }
}
