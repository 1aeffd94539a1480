/*
 * Loads saved collages page by page for the current user and posts each page through
 * collagesLiveData as loading, then success or error. offset, isLoading and hasMore carry the
 * paging state between calls: initialize asks for the first page, and each later call to
 * loadNextPage asks for the next.
 */
package app.collage.creator

import androidx.lifecycle.MutableLiveData
import app.catalog.data.ProfileRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.collagecreator.Collage
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Pages through the seller's saved collages for the collage home screen. Each page is posted on
 * its own; the screen appends it to its list. A short page ends the paging.
 */
class CollageHomeViewModel(
    scheduler: SchedulerProvider,
    disposables: CompositeDisposable,
    errorMapper: NetworkErrorMapper,
    private val profileRemoteSource: ProfileRemoteSource,
    private val storePreferences: StorePreferencesRepository
) : BaseViewModel(scheduler, disposables, errorMapper) {

    val collagesLiveData = MutableLiveData<Resource<List<Collage>>>()
    private val pageSize = 10
    private var offset = 0
    private var isLoading = false
    private var hasMore = true

    override fun initialize() {
        loadNextPage()
    }

    fun loadNextPage() {
        // This blocks overlapping requests, and it stops all further requests once a short page
        // has arrived.
        if (isLoading || !hasMore) return
        isLoading = true
        // A loading state goes out before every page, not just the first.
        collagesLiveData.postValue(Resource.loading())
        compositeDisposable.add(
            profileRemoteSource.networkService.getCollages(storePreferences.getUserId() ?: 0L, pageSize, offset)
                .subscribeOn(schedulerProvider.getIoScheduler())
                .subscribe({ collages ->
                    offset += collages.size
                    // With pageSize 10, a page of 10 keeps paging and moves offset to 10; a page
                    // of 7 or an empty page ends it.
                    hasMore = collages.size >= pageSize
                    isLoading = false
                    collagesLiveData.postValue(Resource(ResourceStatus.SUCCESS, collages))
                }, {
                    isLoading = false
                    // The error resource carries no data. hasMore and offset are unchanged, so the
                    // next call asks for the same page again.
                    collagesLiveData.postValue(Resource(ResourceStatus.ERROR, null))
                    handleError(it)
                })
        )
    }
}
