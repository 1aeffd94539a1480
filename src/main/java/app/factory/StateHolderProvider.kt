/*
 * Builds CollagePreviewViewModel on demand through a no-argument function type, giving every
 * instance the same scheduler, disposables, error mapper and profile source.
 */
package app.factory

import app.catalog.data.ProfileRemoteSource
import app.collage.creator.CollagePreviewViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Collage preview viewmodel.
 */
class StateHolderProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val errorMapper: NetworkErrorMapper,
    private val profileRemoteSource: ProfileRemoteSource
) : () -> CollagePreviewViewModel {
    /**
     * profileRemoteSource is passed as collageCreatorRepository, so its type must fit that
     * constructor parameter.
     */
    override fun invoke(): CollagePreviewViewModel = CollagePreviewViewModel(
        schedulerProvider = scheduler,
        compositeDisposable = disposables,
        networkHelper = errorMapper,
        collageCreatorRepository = profileRemoteSource
    )
}
