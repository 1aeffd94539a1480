/*
 * Builds a TelroTiaViewModel on each invoke from the three common dependencies plus the
 * GalleryHolder, passed in constructor order.
 */
package app.factory

import app.catalog.data.GalleryHolder
import app.telrotia.viewmodel.TelroTiaViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

internal class BannerProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val network: GalleryHolder
) : Function0<TelroTiaViewModel> {
    override fun invoke(): TelroTiaViewModel {
        // A new view model per call; the captured CompositeDisposable is shared among all of them.
        return TelroTiaViewModel(config, disposables, store, network)
    }
}
