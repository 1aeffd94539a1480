/*
 * Invoking it creates a CategoriesOptionViewModel from five stored values, a fresh instance every
 * time.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.dash.settings.CategoriesOptionViewModel
import app.dash.settings.DashCategoriesOptionRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class OmicronFactory(val dataSource: SchedulerProvider,
                     val disposables: CompositeDisposable,
                     val session: NetworkErrorMapper,
                     val helper: StorePreferencesRepository,
                     val config: DashCategoriesOptionRepository) : Lambda<CategoriesOptionViewModel>(0), Function0<CategoriesOptionViewModel> {
    override fun invoke(): CategoriesOptionViewModel {
        // Arguments follow field order: scheduler provider, disposables, error mapper,
        // StorePreferencesRepository, then DashCategoriesOptionRepository. Each view model made
        // here shares these same references.
        return CategoriesOptionViewModel(dataSource, disposables, session, helper, config)
    }
}
