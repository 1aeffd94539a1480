/*
 * Loads the user's wishlist catalogs in pages of pageSize and publishes each page through
 * catalogsLiveData as a Pair of the offset it was fetched at and its catalogs. loadFirstPage
 * restarts at offset 0, and the fragment's scroll listener fetches later pages with the same
 * offset, pageSize and hasMorePages fields, so both paths share that state. As a FeedHost it
 * exposes its disposables, its accumulated catalogs and a visible-state consumer.
 */
package app.wishlist.feed

import androidx.lifecycle.MutableLiveData
import app.catalog.data.CatalogImpressionRepository
import app.catalog.data.PopularCatalogsRepository
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.ui.decor.FeedEvent
import app.util.feed.FeedHost
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import app.util.feed.FeedErrorHandler
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.request.CatalogFetchRequest
import com.melvevia.client.remote.response.WishlistCatalogsListResponse
import com.ixneto.catalogs.Catalog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor

class WishlistCatalogFeedViewModel(
  schedulerProvider: SchedulerProvider,
  compositeDisposable: CompositeDisposable,
  networkHelper: NetworkErrorMapper,
  val wishlistCatalogRepository: PopularCatalogsRepository,
  val userRepository: StorePreferencesRepository,
  override val impressionRepositry: CatalogImpressionRepository,
  private val allCatalogs: ArrayList<Catalog>,
  paginator: PublishProcessor<CatalogFetchRequest>) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper), FeedHost {

  /**
   * Offset of the next page to request. Both loadFirstPage and WishlistPageConsumer post the
   * current value before adding pageSize.
   */
  var offset:Int = 0
  private var currentClassName: String? = null
  val loadingState = MutableLiveData<Boolean>()
  var catalogsLiveData = MutableLiveData<Resource<Pair<Int, List<Catalog>>>>()
  var hasMorePages: Boolean = true
  val pageSize: Int = 10

  override fun initialize() {

  }

  override val disposable get() = compositeDisposable
  override val catalogs get() = allCatalogs
  /**
   * Each access creates a new FeedErrorHandler bound to this host.
   */
  override val feedObserver: Consumer<FeedEvent.VisibleState> get() = FeedErrorHandler(this)
  /**
   * Falls back to "WISHLIST_FEED" until setCurrentClassName is called.
   */
  override val feedKey get() = currentClassName?: "WISHLIST_FEED"

  fun setCurrentClassName(currentClassName: String) {
    this.currentClassName = currentClassName
  }

  fun loadFirstPage() {
    offset = 0
    // Resets to offset 0, and throws NullPointerException at the call if getUserId returns null.
    compositeDisposable.add(wishlistCatalogRepository.networkService.doGetWishlistCatalogsListCall(userRepository.getUserId()!!, pageSize, offset)
      .subscribeOn(schedulerProvider.getIoScheduler())
      .observeOn(schedulerProvider.getMainScheduler())
      .subscribe(
        Consumer<Any> {
          it as WishlistCatalogsListResponse
          allCatalogs += it.catalogues
          loadingState.postValue(false)
          catalogsLiveData.postValue(Resource(ResourceStatus.SUCCESS, Pair(offset, it.catalogues)))
          offset += pageSize
          // A short page ends pagination: with pageSize 10, a page of 7 catalogs sets hasMorePages
          // false, while exactly 10 keeps it true.
          hasMorePages = it.catalogues.size >= pageSize
        },
        Consumer<Any> {
          it as Throwable
          handleError(it)
        }))
  }
}
