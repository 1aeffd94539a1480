/*
 * Creates a UserViewModel on each invoke from the three base dependencies plus the
 * StorePreferencesRepository held as helper.
 */
package app.factory

import app.welrorel.ui.UserViewModel
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class SigmaFactory(val dataSource: SchedulerProvider,
                   val disposables: CompositeDisposable,
                   val session: NetworkErrorMapper,
                   val helper: StorePreferencesRepository) : Lambda<UserViewModel>(0), Function0<UserViewModel> {
    override fun invoke(): UserViewModel {
        // Arguments are passed positionally in field order, with the repository last.
        return UserViewModel(dataSource, disposables, session, helper)
    }
}
