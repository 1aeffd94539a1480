/*
 * Each invoke builds a WelroRelViewModel from the five values held in the fields, passing them
 * positionally in declaration order.
 */
package app.factory

import app.welrorel.ui.WelroRelRepository
import app.welrorel.ui.WelroRelViewModel
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

/**
 * Factory for WelroRelViewModel; the action centre repository comes before the store
 * preferences repository.
 */
class PiFactory(val dataSource: SchedulerProvider,
                val disposables: CompositeDisposable,
                val session: NetworkErrorMapper,
                val config: WelroRelRepository,
                val helper: StorePreferencesRepository) : Lambda<WelroRelViewModel>(0), Function0<WelroRelViewModel> {
    override fun invoke(): WelroRelViewModel {
        // No state is kept between invokes, so each call returns a distinct instance tied to the
        // same shared repositories.
        return WelroRelViewModel(dataSource, disposables, session, config, helper)
    }
}
