/*
 * Keeps one Rx chain alive for the screen's lifetime. loadHistory chooses an offset and pushes it
 * into pageEvents, and concatMapMaybe fetches that page on the io scheduler only after the
 * previous page has finished. The subscriber then posts the page to history and clears isLoading
 * and refreshing. nextOffset and hasMoreData are written when a page arrives and read by the next
 * loadHistory call.
 */
package app.belvodex.history

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import belvodex.ui.BelvoDexHistoryRepository
import com.ixneto.belvodex.BelvoDexHistory
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

/**
 * Shipping credits history, one page at a time. Each offset pushed into pageEvents loads the page
 * that starts there; pages come back in the order they were asked for.
 */
class BelvoDexHistoryViewModel(
    scheduler: SchedulerProvider,
    disposables: CompositeDisposable,
    errorMapper: NetworkErrorMapper,
    private val belvoDexHistoryRepository: BelvoDexHistoryRepository,
    private val storePreferences: StorePreferencesRepository,
    private val pageEvents: PublishProcessor<Int> = PublishProcessor.create()
) : BaseViewModel(scheduler, disposables, errorMapper) {

    /** Set true by the screen when it scrolls to the bottom: the next page is appended. */
    val refreshing = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()
    val history = MutableLiveData<Resource<BelvoDexHistory>>()
    var hasMoreData = true
    private val pageSize = 10
    /**
     * Written only on success: a page asked for at offset 20 moves it to 30. A page with 7 items,
     * or a null list counted as 0, also sets hasMoreData false.
     */
    private var nextOffset = 0

    init {
        // A failed page clears isLoading, goes to handleError and then completes empty, so the
        // chain stays subscribed for later offsets. refreshing, nextOffset and hasMoreData keep
        // their values, and a missing store id is sent as 0.
        compositeDisposable.add(
            pageEvents.concatMapMaybe { offset ->
                belvoDexHistoryRepository.networkService
                    .getBelvoDexHistory(storePreferences.getStoreId() ?: 0L, pageSize, offset)
                    .subscribeOn(schedulerProvider.getIoScheduler())
                    .doOnError { isLoading.postValue(false) }
                    .doOnSuccess { page ->
                        nextOffset = offset + pageSize
                        // A page shorter than pageSize is the last one.
                        hasMoreData = (page.belvoDexHistory?.size ?: 0) >= pageSize
                    }
                    .toMaybe()
                    .doOnError { error -> handleError(error) }
                    .onErrorComplete()
            }.subscribe({ page ->
                history.postValue(Resource(ResourceStatus.SUCCESS, page))
                isLoading.postValue(false)
                refreshing.postValue(false)
            }, { error -> handleError(error) })
        )
    }

    override fun initialize() {}

    /**
     * Loads the next page while the screen is paging (refreshing true), else the first page again;
     * loadMore is the screen's reload request, which always starts from the first page.
     */
    fun loadHistory(loadMore: Boolean) {
        // Example: refreshing true, loadMore false and nextOffset 10 ask for offset 10. loadMore
        // true, or refreshing false or unset, ask for 0.
        val offset = if (refreshing.value == true && !loadMore) nextOffset else 0
        isLoading.value = true
        pageEvents.onNext(offset)
    }
}
