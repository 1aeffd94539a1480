/*
 * Each invoke returns a new GalnoVexViewModel built from the scheduler provider, disposables,
 * error mapper, StorePreferencesRepository and InventoryRemoteSource held in its fields.
 */
package app.factory

import app.catalog.data.InventoryRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import galnovex.ui.GalnoVexViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

/**
 * Factory for GalnoVexViewModel; the store preferences repository comes before the
 * inventory remote source.
 */
class MuFactory(val dataSource: SchedulerProvider,
                val disposables: CompositeDisposable,
                val session: NetworkErrorMapper,
                val helper: StorePreferencesRepository,
                val config: InventoryRemoteSource) : Lambda<GalnoVexViewModel>(0), Function0<GalnoVexViewModel> {
    override fun invoke(): GalnoVexViewModel {
        // The factory keeps no reference to what it builds, so the caller owns each returned view
        // model.
        return GalnoVexViewModel(dataSource, disposables, session, helper, config)
    }
}
