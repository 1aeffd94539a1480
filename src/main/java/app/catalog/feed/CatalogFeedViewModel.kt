/*
 * Backs one catalog row in a feed. The bound catalog arrives through dataLiveData, coverUrl and
 * catalog are derived from it, and the row's taps call the methods below. Each network call
 * subscribes and observes on the IO scheduler, and its disposable joins compositeDisposable, so
 * clearing that container cancels pending work. Because results arrive off the main thread, every
 * LiveData update here uses postValue, since setValue may only be called on the main thread. Click
 * and search metric responses are only type-checked and then dropped, while share outcomes go to
 * shareResult or shareErrorMessage.
 */
package app.catalog.feed

import android.app.Application
import android.content.Context
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.catalog.data.CatalogWishlistRepository
import app.catalog.data.StorePreferencesRepository
import app.network.NetworkContext
import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import app.ui.decor.Event
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.request.RecordCatalogClickRequest
import com.melvevia.client.remote.request.SearchMetricsRequest
import com.melvevia.client.remote.request.ShareCatalogRequest
import com.ixneto.catalogs.Catalog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import com.google.gson.JsonObject
import com.google.gson.JsonArray

class CatalogFeedViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    @JvmField val feedDataRepository: NetworkContext,
    @JvmField val catalogsRepository: CatalogWishlistRepository,
    val userRepository: StorePreferencesRepository,
    @JvmField val application: Application,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<Catalog>(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Success handler for click records: the cast only checks that the response is a JsonObject,
     * throwing ClassCastException otherwise, and the value is then dropped.
     */
    object ShareResultConsumer : Consumer<Any> {
        override fun accept(t: Any?) {
            t as JsonObject
        }
    }

    /**
     * Maps each bound catalog to its cover URL; a null URL passes through as null.
     */
    object CatalogCoverUrlFunction : Function<Catalog, String?> {
        override fun apply(t: Catalog): String? {
            return t.catalogueCoverUrl
        }
    }

    object CatalogIdentityFunction : Function<Catalog, Catalog> {
        override fun apply(t: Catalog): Catalog? {
            return t
        }
    }

    override fun initialize() {}

    /**
     * Both maps recompute on each emission of dataLiveData, and only while they have an active
     * observer.
     */
    val coverUrl: LiveData<String?> =
        Transformations.map(dataLiveData, CatalogCoverUrlFunction)
    val catalog: LiveData<Catalog> =
        Transformations.map(dataLiveData, CatalogIdentityFunction)

    val shopData: MutableLiveData<JsonArray?> =
        MutableLiveData()              // open to modification
    /**
     * First is the shareIndex the request was made with, so observers can tell which share option
     * a response belongs to.
     */
    val shareResult: MutableLiveData<Pair<Int, JsonObject>> =
        MutableLiveData()        // open to modification
    val shareErrorMessage: MutableLiveData<String> =
        MutableLiveData()        // open to modification
    val shareStatus: MutableLiveData<Pair<Event<String>, Catalog>> =
        MutableLiveData()  // open to modification
    val catalogSelected: MutableLiveData<Pair<Boolean, Catalog?>> =
        MutableLiveData()  // open to modification
    val shareWarning: MutableLiveData<Pair<Boolean, String?>> =
        MutableLiveData()    // open to modification

    /**
     * Sends the store id both as the call argument and in the body; catalogueId is parsed with
     * toLong(), so "123" becomes 123L and a non-numeric id throws NumberFormatException. Failures
     * go to handleError.
     */
    fun recordCatalogClick(catalog: Catalog, catalogueClickEvent: String, catalogDisplayPage: String, position: Int) {
        val reqModel =
            RecordCatalogClickRequest(catalog.catalogueId.toLong(), catalogueClickEvent, catalogDisplayPage, userRepository.getStoreId(), position)
        compositeDisposable.add(
            catalogsRepository.networkService.recordClicksCatalog(userRepository.getStoreId(), reqModel)
                .subscribeOn(schedulerProvider.getIoScheduler())
                .observeOn(schedulerProvider.getIoScheduler())
                .subscribe(ShareResultConsumer, { handleError(it) })
        )
    }

    fun recordSearchMetrics(catalog: Catalog,
                            searchTerm: String,
                            sourceId: Long,
                            position: Int,
                            searchItemClick: String,
                            pageName: String) {
        // A null store id falls back to 0.
        val reqModel =
            SearchMetricsRequest(
                catalog.catalogueId.toLong(),
                userRepository.getStoreId() ?: 0,
                sourceId,
                position,
                searchTerm,
                0,
                0
            )
        // DefaultResultConsumer only type-checks the response; errors go to FeedErrorConsumer with
        // this view model.
        compositeDisposable.add(
            catalogsRepository.networkService.recordSearchClicksMetrics(reqModel)
                .subscribeOn(schedulerProvider.getIoScheduler())
                .observeOn(schedulerProvider.getIoScheduler())
                .subscribe(DefaultResultConsumer, FeedErrorConsumer(this))
        )
    }

    /**
     * Shares with the context's default margin and the website-link preference, read as false when
     * unset; success posts (shareIndex, response), failure posts the mapped error text.
     */
    fun shareCatalog(catalogId: Long, categoryId: Int, fixPrice: Boolean,shareIndex: Int, context: Context) {
        var shareCatalogRequest =
            ShareCatalogRequest(catalogId, shareIndex, categoryId, catalogsRepository.getDefaultMarginPercent(context), fixPrice)
        compositeDisposable.add(feedDataRepository.networkService.getShareCatalog(
            catalogId,
            feedDataRepository.userPreferences.preferences.getBoolean("WEBSITELINKPREFRENCE", false),
            shareCatalogRequest
        )
            .subscribeOn(schedulerProvider.getIoScheduler())
            .observeOn(schedulerProvider.getIoScheduler())
            .subscribe({ response ->
                shareResult.postValue(Pair(shareIndex, response))
            }, {
                shareErrorMessage.postValue(getErrorMessage(it))
            })
        )
    }

    /**
     * Readies the bound catalog's share button: a seller sharing for a regular customer (BRC)
     * sees the customer's name on it, everyone else the plain share label.
     */
    fun setShareArguments() {
        val brcUsername = userRepository.getBrcUsername()
        // isFromBrc() == true reads a null answer as false, so the flag is true only for a BRC
        // seller with a non-empty name: (true, "name") gives (true, "name"), while (null, "name")
        // gives (false, "name").
        shareWarning.postValue(Pair(userRepository.isFromBrc() == true && brcUsername.isNotEmpty(), brcUsername))
    }
}
