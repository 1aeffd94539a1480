/*
 * Makes a UserStatusViewModel per invoke from four stored dependencies.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.wishlist.feed.UserStatusViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

/**
 * The StorePreferencesRepository sits third, before the NetworkErrorMapper, mirroring the
 * positional order of the constructor call below.
 */
class DeltaFactory(val dataSource: SchedulerProvider,
                   val disposables: CompositeDisposable,
                   val presenter: StorePreferencesRepository,
                   val session: NetworkErrorMapper) : Lambda<UserStatusViewModel>(0), Function0<UserStatusViewModel> {
    override fun invoke(): UserStatusViewModel {
        return UserStatusViewModel(dataSource, disposables, presenter, session)
    }
}
