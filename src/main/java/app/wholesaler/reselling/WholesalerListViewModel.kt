/*
 * Loads wholesalers page by page and searches the ones already loaded. Every Long pushed into
 * publishProcessor starts a request. Each result posts that batch to wholesalerListLiveData,
 * appends it to allWholesalerList and clears loading. searchWholesalerList filters only the
 * accumulated list and makes no network call. Because the lists are posted with postValue, they
 * can arrive from the io thread.
 */
package app.wholesaler.reselling

import androidx.lifecycle.MutableLiveData
import com.ixneto.WholesalerListForReselling
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

class WholesalerListViewModel(schedulerProvider: SchedulerProvider,
                          compositeDisposable: CompositeDisposable,
                          networkHelper: NetworkErrorMapper,
                          private val wholeSalerListRepository: WholesalerListRepository,
                          val userRepository: StorePreferencesRepository,
                          private val allWholesalerList: ArrayList<WholesalerListForReselling>,
                          val publishProcessor : PublishProcessor<Long>)
    : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    val loadingLiveData = MutableLiveData<Boolean>()
    val wholesalerListLiveData = MutableLiveData<Resource<List<WholesalerListForReselling>>>()

    init {

        // Emissions are dropped while downstream is busy. flatMap lets requests overlap, so
        // batches arrive in completion order, not request order. An inner error reaches
        // WholesalerErrorConsumer and then becomes an empty stream, which keeps the outer
        // subscription alive for later requests.
        compositeDisposable.add(publishProcessor.onBackpressureDrop().flatMap {
            wholeSalerListRepository.networkService.doGetWholesalerList(it)
                    .subscribeOn(schedulerProvider.io())
                    .doOnError(WholesalerErrorConsumer<Throwable>(this))
                    .onErrorResumeNext(Flowable.empty())
        }.subscribe(
                {
                    // Only the newest batch is posted here, not the accumulated list.
                    wholesalerListLiveData.postValue(Resource(
                            ResourceStatus.SUCCESS, it.listElements))
                    // Growing the shared list is what lets later searches see every loaded page.
                    allWholesalerList.addAll(it.listElements)
                    loadingLiveData.postValue(false)

                },{
            loadingLiveData.postValue(false)
            handleError(it)
        },{ }))


    }

    override fun initialize() {
        loadingLiveData.postValue(false)

    }

    /**
     * Shows the wholesalers already loaded whose name contains the query (any case); a blank query
     * shows them all.
     */
    fun searchWholesalerList(query: String) {
        // A blank query posts a copy, so later appends do not change a list that has already been
        // posted. Example: the query " ab " is trimmed to "ab" and matches "Cab Store".
        val matches = if (query.isBlank()) ArrayList(allWholesalerList)
        else allWholesalerList.filter { it.wholesaleStoreName?.contains(query.trim(), ignoreCase = true) == true }
        wholesalerListLiveData.postValue(Resource(ResourceStatus.SUCCESS, matches))
    }

}
