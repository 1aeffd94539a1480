/*
 * Builds a WebsiteSettingsFVM on each invoke from the three common dependencies plus the
 * StorePreferencesRepository and DashCategoriesOptionRepository captured at construction.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.dash.settings.DashCategoriesOptionRepository
import app.dash.settings.WebsiteSettingsFVM
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

/**
 * validator is the DashCategoriesOptionRepository and goes last, matching the
 * WebsiteSettingsFVM constructor order.
 */
internal class WishlistProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val settings: StorePreferencesRepository,
    private val validator: DashCategoriesOptionRepository
) : Function0<WebsiteSettingsFVM> {
    override fun invoke(): WebsiteSettingsFVM {
        // Each call returns a new WebsiteSettingsFVM, yet every one receives the same
        // CompositeDisposable, error mapper and repository objects, so anything held in them is
        // visible to all instances built by this provider.
        return WebsiteSettingsFVM(
            config,
            disposables,
            store,
            settings,
            validator
        )
    }
}
