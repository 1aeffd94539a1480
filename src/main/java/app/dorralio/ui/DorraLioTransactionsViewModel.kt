/*
 * Loads wallet transactions page by page. fetchNextPage builds a request from the store id, the
 * page size and the current offset, then pushes it into paginator. The stream set up in init turns
 * each request into a network call on the io scheduler. switchMapSingle drops a call still in
 * flight when a newer request arrives. Each successful response is posted to dorraLioData, clears
 * loading, advances offset and updates hasMore and isEmptyLiveData.
 */
package app.dorralio.ui

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.request.WalletTransactionsFetchRequest
import com.melvevia.client.remote.response.DorraLioResponse
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor

class
DorraLioTransactionsViewModel(schedulerProvider: SchedulerProvider,
                                   compositeDisposable: CompositeDisposable,
                                   networkHelper: NetworkErrorMapper,
                                   private val userRepository: StorePreferencesRepository,
                                   private val dorraLioRepository: DorraLioRepository,
                                   private val paginator: FlowableProcessor<WalletTransactionsFetchRequest> = PublishProcessor.create())
    : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    // Counts items already requested and grows by pageSize after each successful page, so after
    // two pages it is 20.
    var offset: Int = 0
    var dorraLioData: MutableLiveData<Resource<DorraLioResponse>> = MutableLiveData()
    var loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var isEmptyLiveData:MutableLiveData<Boolean> = MutableLiveData()
    private var pageSize = 10
    var hasMore = true
    // Sent unchanged with every request; nothing in this class changes it.
    private var paginationKey = -10000000L
    private var isFirstPage: Boolean = true


    init {
        // A failed call goes to FetchErrorConsumer and is then replaced by a Single that never
        // emits. The paginator subscription therefore survives and serves the next request, and
        // the subscriber's own error handler sees only errors from outside those calls.
        compositeDisposable.add(
                paginator
                        .switchMapSingle { walletRequest ->
                            dorraLioRepository
                                    .networkService
                                    .getDorraLioTransactionsDetails(walletRequest.storeId, walletRequest.limit, walletRequest.offset)
                                    .subscribeOn(schedulerProvider.ioScheduler)
                                    .doOnError(FetchErrorConsumer(this))
                                    .onErrorResumeNext(Single.never<DorraLioResponse>())
                        }
                        .subscribe(
                                { response ->

                                    dorraLioData.postValue(Resource(status = ResourceStatus.SUCCESS, data = response))
                                    loadingLiveData.postValue(false)
                                    // Grows by the full page size even when fewer items came back.
                                    offset += pageSize
                                    // A page of 7 gives false, and a page of exactly 10 gives
                                    // true, so the next request may return nothing.
                                    hasMore = !(response.transactionHistory!!.size < pageSize)
                                    // Only the first page can report an empty state; a later page
                                    // always posts false because earlier items are already shown.
                                    if(isFirstPage) {
                                        if (response.transactionHistory!!.isEmpty()) {
                                            isEmptyLiveData.postValue(true)
                                        } else {
                                            isEmptyLiveData.postValue(false)
                                        }
                                    } else
                                        isEmptyLiveData.postValue(false)
                                    isFirstPage = false
                                },
                                { throwable: Throwable ->  loadingLiveData.postValue(false); handleError(throwable) })

        )
    }

    fun fetchNextPage() {
        // A missing store id is sent as 0.
        val request = WalletTransactionsFetchRequest(userRepository.getStoreId() ?: 0L, pageSize, paginationKey, offset)
        // setValue must run on the main thread, so fetchNextPage has to be called from there.
        loadingLiveData.value = true
        paginator.onNext(request)
    }


    override fun initialize() {
    }

}
