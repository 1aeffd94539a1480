/*
 * Creates a HelpPageViewModel per invoke from five stored dependencies, with nothing computed or
 * cached between calls.
 */
package app.factory

import app.catalog.data.StorePreferencesRepository
import app.catalog.data.WishlistRemoteSource
import app.helppage.HelpPageViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class KappaFactory(val dataSource: SchedulerProvider,
                   val disposables: CompositeDisposable,
                   val session: NetworkErrorMapper,
                   val helper: StorePreferencesRepository,
                   val config: WishlistRemoteSource) : Lambda<HelpPageViewModel>(0), Function0<HelpPageViewModel> {
    override fun invoke(): HelpPageViewModel {
        // Here StorePreferencesRepository is passed fourth and WishlistRemoteSource fifth. This is
        // the reverse of the source-then-preferences order that several sibling factories use.
        return HelpPageViewModel(dataSource, disposables, session, helper, config)
    }
}
