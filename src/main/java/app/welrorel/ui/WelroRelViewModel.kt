package app.welrorel.ui

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.RTOAwarenessResponse
import com.melvevia.client.remote.response.SharingDataResponse
import com.ixneto.welrorel.WelroRelResponse
import com.ixneto.welrorel.InformCustomerResponse
import com.ixneto.welrorel.OATOrdersList
import com.ixneto.welrorel.StrTile
import com.ixneto.buildregularcustomer.BrcCatalogModel
import com.ixneto.catalogs.Catalog
import com.ixneto.SuccessResponse
import com.ixneto.buildregularcustomer.ShareFarmingCustomerRequest
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class WelroRelViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper,
        private val welroRelRepository: WelroRelRepository,
        private val userRepository: StorePreferencesRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Paging cursor for the RTO list, advanced by pageSize after each successful page.
     */
    var offset = 0
    var loading = MutableLiveData<Boolean?>()
    var rtoLoading = MutableLiveData<Boolean?>()
    // LIVE DATA DECLARATION FOR IMPLEMENTING UI EVENT HANDLING
    var welroRelResult = MutableLiveData<Resource<WelroRelResponse?>>()
    var informCustomerResult = MutableLiveData<Resource<InformCustomerResponse?>>()
    val oatOrdersResult = MutableLiveData<Resource<List<Any>>>()
    var catalogsResult = MutableLiveData<Resource<List<Any>>>()
    var brcCatalogsResult = MutableLiveData<Resource<List<Any>>>()
    val sharingDataResult = MutableLiveData<Resource<SharingDataResponse?>>()

    val strTilesResult = MutableLiveData<Resource<List<StrTile>>>()
    val strTilesLoading = MutableLiveData<Boolean?>()
    val shareFarmingData = MutableLiveData<Resource<SuccessResponse?>>()

    /**
     * True until the RTO list is first set up; the fragment sets up its adapter and scroll
     * listener once and then only loads further pages.
     */
    var isFirstRtoFetch = true

    /**
     * Tells the server the catalogue was shared with the farming customer; the fragment marks the
     * row shared when shareFarmingData reports success.
     */
    fun shareFarmingCustomer(request: ShareFarmingCustomerRequest) {
        compositeDisposable.add(welroRelRepository.networkService.shareFarmingCustomer(request)
                .subscribeOn(schedulerProvider.io())
                .subscribe({ shareFarmingData.postValue(Resource(ResourceStatus.SUCCESS, it)) },
                        { shareFarmingData.postValue(Resource(ResourceStatus.ERROR, null)) }))
    }
    val rtoAwarenessResult = MutableLiveData<Resource<RTOAwarenessResponse?>>()

    /**
     * Fetches the next RTO suborder page. Success advances offset and publishes; both outcomes
     * clear rtoLoading.
     */
    fun loadRtoAwareness() {
        // suborder awareness
        if (canLoadMore) {
            rtoLoading.postValue(true)
            // A missing store id is sent as 0.
            compositeDisposable.add(welroRelRepository.networkService.getPeldaLioDetails(userRepository.getStoreId()
                    ?: 0L, offset, pageSize)
                    .subscribeOn(schedulerProvider.io()).subscribe(object : Consumer<RTOAwarenessResponse> {
                        override fun accept(t: RTOAwarenessResponse) {
                            offset += pageSize
                            // A full page of 40 implies more may follow, while 39 or fewer ends
                            // paging. Throws if suborders is null, and the error consumer then
                            // handles it.
                            canLoadMore = t.suborders!!.size >= pageSize
                            rtoAwarenessResult.postValue(Resource(ResourceStatus.SUCCESS, t))
                            rtoLoading.postValue(false)
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(t: Throwable) {
                            handleError(t)
                            rtoLoading.postValue(false)
                        }
                    }))

        }
    }



    override fun initialize() {

    }

    /**
     * Loads the action centre (features, tiles, RTO flag) for the store; loading is shown for the
     * duration and welroRelResult gets the response, or an error Resource on failure.
     */
    fun fetchWelroRelData() {
        loading.postValue(true)
        compositeDisposable.add(welroRelRepository.networkService.getWelroRelData(userRepository.getStoreId() ?: 0L)
                .subscribeOn(schedulerProvider.io())
                .subscribe({
                    welroRelResult.postValue(Resource(ResourceStatus.SUCCESS, it))
                    loading.postValue(false)
                }, {
                    handleError(it)
                    welroRelResult.postValue(Resource(ResourceStatus.ERROR, null))
                    loading.postValue(false)
                }))
    }

    /**
     * Tells the server the customer of this suborder was informed of the delivery; the fragment
     * marks the row informed when informCustomerResult reports success.
     */
    fun informCustomer(suborderId: String, outForDeliveryType: Boolean) {
        compositeDisposable.add(welroRelRepository.networkService.informCustomer(suborderId, outForDeliveryType)
                .subscribeOn(schedulerProvider.io())
                .subscribe({ informCustomerResult.postValue(Resource(ResourceStatus.SUCCESS, it)) },
                        {
                            handleError(it)
                            informCustomerResult.postValue(Resource(ResourceStatus.ERROR, null))
                        }))
    }

    /**
     * Declared after the method but initialised in constructor order before any call, so the first
     * request uses offset 0 and size 40.
     */
    var pageSize = 40
    var isAvailable = true
    var canLoadMore = true

}
