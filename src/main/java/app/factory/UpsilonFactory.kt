/*
 * Each invoke constructs an ObviRioViewModel from six stored dependencies, passed positionally in
 * the order the fields are declared.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.obvirio.ObviRioRepository
import app.obvirio.ObviRioViewModel
import app.network2.NetworkErrorMapper
import app.util.AppPreferences
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

/**
 * Factory for ObviRioViewModel, taking both the store preferences repository and the app
 * preferences object.
 */
class UpsilonFactory(val dataSource: SchedulerProvider,
                     val disposables: CompositeDisposable,
                     val session: NetworkErrorMapper,
                     val helper: StorePreferencesRepository,
                     val config: ObviRioRepository,
                     val options: AppPreferences) : Lambda<ObviRioViewModel>(0), Function0<ObviRioViewModel> {
    /**
     * Nothing is cached, so each call returns a separate view model.
     */
    override fun invoke(): ObviRioViewModel {
        // After the three base dependencies come StorePreferencesRepository, ObviRioRepository and
        // AppPreferences, all shared by every instance.
        return ObviRioViewModel(dataSource, disposables, session, helper, config, options)
    }
}
