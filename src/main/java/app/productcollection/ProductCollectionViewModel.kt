/*
 * Holds the state of the product collection screen and of the CTW ad flow, and exposes results as
 * LiveData resources. loadNextPage asks for a collection page by pushing a request into the
 * paginator. A subscription set up at construction turns each request into one network call, one
 * at a time and in order, and keeps the returned pagination key for the next request. Each CTW
 * method starts a single request, and a separate consumer class handles its result by updating
 * isFetching and the matching LiveData. Every subscription is added to the shared
 * CompositeDisposable.
 */
package app.productcollection

import androidx.lifecycle.MutableLiveData
import app.catalog.data.NotificationRepository
import app.catalog.data.ProductRepository
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.request.ProductCollectionRequest
import com.melvevia.client.remote.request.SubmitCtwProgressRequest
import com.melvevia.client.remote.response.AdDetail
import com.ixneto.SuccessResponse
import com.ixneto.catalogProducts.ResellerFeedEntity
import com.ixneto.collections.CollectionsItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.schedulers.Schedulers

class ProductCollectionViewModel(schedulerProvider: SchedulerProvider,
                                 compositeDisposable: CompositeDisposable,
                                 networkHelper: NetworkErrorMapper,
                                 val userRepository: StorePreferencesRepository,
                                 val productCollectionRepository: NotificationRepository,
                                 val catalogProductRepository: ProductRepository,
                                 val paginator: PublishProcessor<ProductCollectionRequest>) : BaseViewModel (schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * isLoading follows collection paging, while isFetching follows the CTW requests.
     */
    val isLoading = MutableLiveData<Boolean>()
    val isFetching = MutableLiveData<Boolean>()
    var actionResult = MutableLiveData<Resource<SuccessResponse>>()
    val collectionLiveData = MutableLiveData<Resource<CollectionsItem>>()
    val productsLiveData = MutableLiveData<Resource<List<ResellerFeedEntity>>>()
    val adsLiveData = MutableLiveData<Resource<List<AdDetail>>>()

    /**
     * Must be set before loadNextPage, because every page request reads it.
     */
    var collectionId: Long = 0
    /**
     * Sent with the first page; after each page it is replaced by the key the server returns.
     */
    var paginationKey: Long = -10_000_000
    /**
     * Each page asks for 5 products; a page with fewer than that marks the end.
     */
    val pageSize: Int = 5
    /**
     * loadNextPage does not read this, so whoever triggers paging has to check it.
     */
    var hasMore: Boolean = true

    /**
     * concatMapMaybe runs one call at a time in request order. A failed call is reported through
     * CollectionErrorConsumer and then completes empty, so the stream stays alive and later
     * loadNextPage calls still work.
     */
    init {
        // every request pushed into the paginator loads the next page of the collection
        compositeDisposable.add(paginator.onBackpressureDrop()
            .concatMapMaybe { request: ProductCollectionRequest -> productCollectionRepository.networkService.getProductCollection(request.storeId, request.collectionId, request.paginationKey, request.limit).
            subscribeOn(Schedulers.io()).
            doOnError(CollectionErrorConsumer(this)).toMaybe().onErrorComplete() }.
            subscribe({
                // The result comes from a call subscribed on the io scheduler and is not moved to
                // the main thread, so LiveData is updated with postValue.
                isLoading.postValue(false)
                collectionLiveData.postValue(Resource(ResourceStatus.SUCCESS, it.collection))
                productsLiveData.postValue(Resource(ResourceStatus.SUCCESS, it.products))
                // The next loadNextPage sends this key, so pages chain; a second loadNextPage
                // before this line runs still sends the old key.
                paginationKey = it.paginationKey
                // With pageSize 5, a page of 5 products keeps hasMore true, and a page of 4 sets
                // it false.
                hasMore = it.products.size >= pageSize
            }, {t ->
                handleError(t) }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)
        )
    }

    /**
     * Uses value rather than postValue, so this must be called on the main thread; the subscriber
     * in init clears it on success.
     */
    fun loadNextPage() {
        isLoading.value = true
        // A missing store id is sent as 0.
        val request = ProductCollectionRequest(userRepository.getStoreId() ?: 0, collectionId, paginationKey, pageSize)
        paginator.onNext(request)
    }

    /**
     * True once the seller's click-to-WhatsApp ad is placed: the screen then shows the ad's products
     * and pages through them.
     */
    var isAdPlaced: Boolean = false

    /**
     * Products the seller can pick for a click-to-WhatsApp ad in the chosen sub-category.
     */
    fun getProductCollectionForCTW(subCategoryId: Long?) {
        // A null sub-category is sent as 0. ProductsSuccessConsumer or ProductsErrorConsumer
        // clears isFetching and posts to productsLiveData, the same LiveData the collection pager
        // fills.
        isFetching.postValue(true)
        compositeDisposable.add(productCollectionRepository.networkService.getProductsForCTW(subCategoryId ?: 0L)
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(ProductsSuccessConsumer(this), ProductsErrorConsumer(this)))
    }

    /**
     * The products of the ads the seller has already placed.
     */
    fun getProductCollectionForCTWForAdPlaced() {
        // Set before the request and never cleared in this class, so ad-placed mode stays on even
        // if the call fails.
        isAdPlaced = true
        // The result goes to AdsSuccessConsumer or AdsErrorConsumer, which post to adsLiveData.
        isFetching.postValue(true)
        compositeDisposable.add(productCollectionRepository.networkService.getCTWAdsPlaced(userRepository.getStoreId() ?: 0L)
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(AdsSuccessConsumer(this), AdsErrorConsumer(this)))
    }

    /**
     * Sends the paid Razorpay order with the chosen sub-category and products, so the ad can be set
     * up; the result comes on actionResult.
     */
    fun submitCTWProgress(razorpayOrderId: String, subCategoryId: Long, productIds: List<Long>) {
        // On success, CollectionSuccessConsumer also resets the stored CTW timer state; errors go
        // to CtwProgressErrorConsumer.
        isFetching.postValue(true)
        compositeDisposable.add(productCollectionRepository.networkService.submitOrderRazorpayId(userRepository.getStoreId() ?: 0L,
            SubmitCtwProgressRequest(razorpayOrderId, subCategoryId, productIds))
            .subscribeOn(schedulerProvider.ioScheduler)
            .subscribe(CollectionSuccessConsumer(this), CtwProgressErrorConsumer(this)))
    }

    /**
     * Nothing is set up here; the paging subscription starts in init instead.
     */
    override fun initialize() {
    }
}
