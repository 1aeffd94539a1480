/*
 * On each invoke, builds a PreferencesViewModel from the scheduler provider, disposables, error
 * mapper and AppPreferences given to the constructor.
 */
package app.factory

import app.zalvora.PreferencesViewModel
import app.network2.NetworkErrorMapper
import app.util.AppPreferences
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class GammaFactory(val dataSource: SchedulerProvider,
                   val disposables: CompositeDisposable,
                   val session: NetworkErrorMapper,
                   val config: AppPreferences) : Lambda<PreferencesViewModel>(0), Function0<PreferencesViewModel> {
    override fun invoke(): PreferencesViewModel {
        // AppPreferences, held as config, is the fourth and last argument.
        return PreferencesViewModel(dataSource, disposables, session, config)
    }
}
