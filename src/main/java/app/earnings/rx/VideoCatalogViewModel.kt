/*
 * Drives the video catalog feed. Page requests pushed into the paginator are fetched one at a
 * time, and each reply lands in videoCatalogList, while loading and error tell the screen what is
 * happening. Share and share-link requests fill shareInfo on success and shareMessage either way,
 * and shareRequestCount tracks how many are running. The offset grows after each successful page,
 * so the next fetchVideoCatalogs call asks for the following page.
 */
package app.earnings.rx

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.catalog.data.CatalogWishlistRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.request.ShareCatalogRequest
import com.melvevia.client.remote.request.videoCatalogs.VideoCatalogsFetchRequest
import com.ixneto.videoCatalogs.VideoCatalogsVideoListResponse
import com.google.gson.JsonObject as s
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.processors.PublishProcessor
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
class VideoCatalogViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        val catalogsRepository: CatalogWishlistRepository,
        val userRepository: StorePreferencesRepository,
        context: Application,
        val paginator: PublishProcessor<VideoCatalogsFetchRequest>,
        videoCatalogsRepository: EarningsRemoteDataSource,
        networkHelper: NetworkErrorMapper
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper)  {

    /**
     * Every request asks for this many items, and the offset advances by this much per page.
     */
    val pageSize: Int = 10
    /**
     * Starts at 0, so with a page size of 10 requests go out at offsets 0, 10, 20 and so on. It
     * advances only on a successful reply, whatever the number of items returned.
     */
    val offset = MutableLiveData(0)
    /**
     * Set by the latest fetchVideoCatalogs call and read when a reply arrives. A second call made
     * before the first reply arrives therefore decides how that first page is trimmed.
     */
    var reversed: Boolean = false
    val catalogInfo: MutableLiveData<s> = MutableLiveData<s>()
    val shareInfo: MutableLiveData<s> = MutableLiveData<s>()
    val shareMessage: MutableLiveData<String> = MutableLiveData<String>()
    val buttonState: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    var wishListed: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val videoCatalogList: MutableLiveData<List<VideoCatalogsVideoListResponse>> = MutableLiveData<List<VideoCatalogsVideoListResponse>>()
    /** The share error text, empty after a share went through (the name the feed screen reads it by). */
    val message: MutableLiveData<String> get() = shareMessage
    /** Share requests still running; the screen shows its loader while there is one. */
    val shareRequestCount = MutableLiveData(0)
    /** Why a page of videos could not be loaded. */
    val error = MutableLiveData<String>()

    init {
        // Requests beyond what concatMapSingle has buffered are dropped. Fetches run one at a
        // time, in arrival order.
        compositeDisposable.add(paginator.onBackpressureDrop()
                .doOnNext { loading.postValue(true) }// show progress
                .concatMapSingle(CatalogFetchMapper(videoCatalogsRepository, schedulerProvider))
                .subscribe({
                    // A failed fetch arrives as its Throwable and is handled before this cast.
                    if (it is Throwable) {
                        // This mirrors the subscriber's error handler. A failed page leaves the
                        // offset unchanged and keeps the stream alive for the next request.
                        loading.postValue(false)
                        error.postValue(getErrorMessage(it))
                        handleError(it)
                        return@subscribe
                    }
                    val list = it as List<VideoCatalogsVideoListResponse>
                    loading.postValue(false)// hide progress
                    // Uses setValue, which is fine here because CatalogFetchMapper delivers on the
                    // ui scheduler. The next fetchVideoCatalogs therefore sees the new offset at
                    // once, while the list is only posted.
                    offset.value = (offset.value ?: 0) + pageSize
                    when {
                        // Forward pages drop their first item, which is taken to repeat the last
                        // item already shown; an empty list stays empty.
                        !reversed -> videoCatalogList.postValue(list.drop(1))
                        else -> videoCatalogList.postValue(list)
                    }
                }, {
                    // Reached only if the stream itself fails. The paginator subscription then
                    // ends, and later requests are not fetched.
                    loading.postValue(false)
                    error.postValue(getErrorMessage(it))
                    handleError(it)
                }, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE))
    }

    /**
     * Fetches one page on the io scheduler and delivers it on the ui scheduler. A failure is
     * emitted as its Throwable item rather than as an error, so one bad page does not end the
     * paginator stream.
     */
    class CatalogFetchMapper(val videoCatalogsRepository: EarningsRemoteDataSource, val schedulerProvider: SchedulerProvider) :
        Function<VideoCatalogsFetchRequest, Single<Any?>> {
        override fun apply(videoCatalogRequest: VideoCatalogsFetchRequest): Single<Any?> {
            return videoCatalogsRepository.getVideoCatalogs(videoCatalogRequest.catalogId,
                    videoCatalogRequest.limit,
                    videoCatalogRequest.offset, videoCatalogRequest.scrollingDirection)
                    .observeOn(schedulerProvider.ui())
                    .subscribeOn(schedulerProvider.io())
                    .onErrorReturn { it }
        }
    }

    /**
     * Sends the current offset, so two calls made before a reply arrives send the same offset.
     */
    fun fetchVideoCatalogs(catalogId: Long, scrollingDirection: String, isReversed: Boolean) {
        reversed = isReversed
        paginator.onNext(VideoCatalogsFetchRequest(catalogId, pageSize, offset.value ?: 0, scrollingDirection))
    }

    /**
     * The margin is the repository's default for this context, and trackingId fills the second
     * request field. On success the reply goes to shareInfo and the message is cleared; on failure
     * only the message is set.
     */
    fun shareCatalog(catalogId: Long, wishlisted: Boolean, trackingId: Int, context: Context) {
        val params = ShareCatalogRequest(catalogId, trackingId, 0,
                catalogsRepository.getDefaultMarginPercent(context), wishlisted)
        // The counter rises on subscribe and falls when the request ends. The decrement starts
        // from 1 when the counter is unset and never goes below zero.
        compositeDisposable.add(
                catalogsRepository.getShareVideoCatalogInfo(catalogId, params)
                        .observeOn(schedulerProvider.ui())
                        .subscribeOn(schedulerProvider.io())
                        .doOnSubscribe { shareRequestCount.postValue((shareRequestCount.value ?: 0) + 1) }
                        .doFinally { shareRequestCount.postValue(((shareRequestCount.value ?: 1) - 1).coerceAtLeast(0)) }
                        .subscribe(
                                {
                                    shareInfo.postValue(it)
                                    shareMessage.postValue("")
                                },
                                { shareMessage.postValue(getErrorMessage(it)) })
                )
    }

    /**
     * The share content with the store's website link (the seller's link preference): the same
     * reply as shareCatalog, with the default margin.
     */
    fun fetchShareLink(websiteLink: Boolean, catalogId: Long) {
        // Unlike shareCatalog, the margin is read straight from the saved preferences, with 0 when
        // none is saved, and the tracking value is fixed at 1. The wishlist flag comes from
        // wishListed, false when unset, and the store id falls back to 0.
        val params = ShareCatalogRequest(catalogId, 1, 0,
                catalogsRepository.userPreferences.preferences.getInt("DEFAULT_MARGIN_PERCENT", 0), wishListed.value ?: false)
        compositeDisposable.add(
                catalogsRepository.networkService.getShareCatalog(userRepository.getStoreId() ?: 0L, websiteLink, params)
                        .observeOn(schedulerProvider.ui())
                        .subscribeOn(schedulerProvider.io())
                        .doOnSubscribe { shareRequestCount.postValue((shareRequestCount.value ?: 0) + 1) }
                        .doFinally { shareRequestCount.postValue(((shareRequestCount.value ?: 1) - 1).coerceAtLeast(0)) }
                        .subscribe(
                                {
                                    shareInfo.postValue(it)
                                    shareMessage.postValue("")
                                },
                                { shareMessage.postValue(getErrorMessage(it)) })
        )
    }

    override fun initialize() {}

}
