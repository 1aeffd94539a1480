/*
 * Returns a new CategoriesViewModel on every call, passing the scheduler provider, disposable
 * container, error mapper, preferences repository and categories repository in declaration order.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import categories.option.CategoriesRepository
import categories.option.CategoriesViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class BannerFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper,
    val config: StorePreferencesRepository,
    val holder: CategoriesRepository
) : () -> CategoriesViewModel {
    /**
     * No per-call state is created, so each instance gets the same held objects.
     */
    override fun invoke() = CategoriesViewModel(
        store,
        scheduler,
        analytics,
        config,
        holder
    )
}
