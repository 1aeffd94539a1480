package app.factory

import app.catalog.data.CatalogRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.realimages.RealImagesAlbumViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Each call to invoke builds a new view model, and each one gets its own fresh PublishSubject,
 * so no two instances share an event stream.
 */
class PublishProcessorFactory(
    val store: SchedulerProvider,
    val scheduler: CompositeDisposable,
    val analytics: NetworkErrorMapper,
    val config: StorePreferencesRepository,
    val navigator: CatalogRemoteSource
) : () -> RealImagesAlbumViewModel {
    /**
     * The return type is inferred as RealImagesAlbumViewModel, which narrows the declared Any
     * return of the function type.
     */
    override fun invoke() = RealImagesAlbumViewModel(
        store,
        scheduler,
        analytics,
        config,
        navigator,
        PublishSubject.create()
    )
}
