/*
 * Builds a GalleryViewModel on each invoke from the three common dependencies plus the
 * GalleryRepository, stored as reader and passed last.
 */
package app.factory

import app.telrotia.ui2.GalleryRepository
import app.telrotia.ui2.GalleryViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable as b

internal class LoyaltyProvider(
    private val config: SchedulerProvider,
    private val disposables: b,
    private val store: NetworkErrorMapper,
    private val reader: GalleryRepository
) : Function0<GalleryViewModel> {
    override fun invoke(): GalleryViewModel {
        // All view models made here share the one captured CompositeDisposable.
        return GalleryViewModel(config, disposables, store, reader)
    }
}
