package app.catalog.feed

import android.app.Application
import android.content.Context
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.catalog.data.CatalogWishlistRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import app.ui.decor.Event
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.request.CatalogAddToWishListRequest
import com.melvevia.client.remote.request.RecordCatalogClickRequest
import com.melvevia.client.remote.request.ShareCatalogRequest
import com.ixneto.catalogs.Catalog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import com.google.gson.JsonObject
import com.google.gson.JsonArray

class CatalogShareViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    val catalogsRepository: CatalogWishlistRepository,
    val userRepository: StorePreferencesRepository,
    val application: Application,
    networkHelper: NetworkErrorMapper
) : ListItemViewModel<Any>(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Confirms the click-record response has the expected type and otherwise ignores it.
     */
    object ShareResponseConsumer : Consumer<Any> {
        override fun accept(t: Any?) {
            t as JsonObject
        }
    }

    var sourceId: String = ""
    var sourceType: String = ""
    var sourceLabel: String = ""

    /**
     * Anything that is not a Catalog maps to "", not null, so observers get an empty URL.
     */
    object CoverUrlFunction : Function<Any, String?> {
        override fun apply(t: Any): String? {
            return when (t) {
                is Catalog -> {
                    t.catalogueCoverUrl
                }
                else -> {
                    ""
                }
            }
        }
    }

    val coverUrl: LiveData<String?> =
        Transformations.map(dataLiveData, CoverUrlFunction)
    val shareResult: MutableLiveData<Pair<Int, JsonObject>> =
        MutableLiveData()        // open to modification
    val shareErrorMessage: MutableLiveData<String> =
        MutableLiveData()        // open to modification
    val shareStatus: MutableLiveData<Pair<Event<String>, Catalog?>> =
        MutableLiveData()  // open to modification
    val shopData: MutableLiveData<JsonArray?> =
        MutableLiveData()              // open to modification
    val catalogSelected: MutableLiveData<Pair<Boolean, Catalog?>> =
        MutableLiveData()  // open to modification

    /**
     * This creates a LiveData and throws it away. It has no effect on any field.
     */
    init {
        MutableLiveData<Any>()
    }

    val shareWarning: MutableLiveData<Pair<Boolean, String?>> =
        MutableLiveData()    // open to modification

    override fun initialize() {}


    /**
     * Only the two known feed types pass through unchanged. Null or any other value gives "".
     */
    fun resolveFeedType(string: String?): String {
        return when (string) {
            "CATEGORY_FEED" -> "CATEGORY_FEED"
            "SEGMENT_FEED" -> "SEGMENT_FEED"
            else -> ""
        }
    }


    /**
     * Fire-and-forget click record. A failure goes to handleError and does not reach the caller.
     */
    fun recordCatalogClick(catalog: Catalog, catalogueClickEvent: String, catalogDisplayPage: String, position: Int) {
        val reqModel =
            RecordCatalogClickRequest(catalog.catalogueId.toLong(), catalogueClickEvent, catalogDisplayPage, userRepository.getStoreId(), position)
        compositeDisposable.add(
            catalogsRepository.networkService.recordClicksCatalog(userRepository.getStoreId(), reqModel)
                .subscribeOn(schedulerProvider.getIoScheduler())
                .observeOn(schedulerProvider.getIoScheduler())
                .subscribe(ShareResponseConsumer, ClickRecordErrorConsumer(this))
        )
    }

    /**
     * The result is paired with shareIndex so that a late response can be matched to the share it
     * belongs to.
     */
    fun shareCatalog(catalogId: Long, categoryId: Int, fixPrice: Boolean, shareIndex: Int,context: Context) {
        var shareCatalogRequest =
            ShareCatalogRequest(catalogId, shareIndex, categoryId, catalogsRepository.getDefaultMarginPercent(context), fixPrice)
        compositeDisposable.add(catalogsRepository.getShareCatalog(catalogId, shareCatalogRequest)
            .subscribeOn(schedulerProvider.getIoScheduler())
            .observeOn(schedulerProvider.getIoScheduler())
            .subscribe({ response ->
                shareResult.postValue(Pair(shareIndex, response))
                // An empty message clears an earlier error after a success, so observers should
                // treat "" as no error.
                shareErrorMessage.postValue("")
            }, {
                shareErrorMessage.postValue(getErrorMessage(it))
            })
        )
    }

    /** A catalog whose margin popup the seller already closed keeps its saved margin. */
    fun isMarginSaved(catalogueId: String): Boolean =
        userRepository.getCancelSetPopMargin()?.contains(catalogueId) ?: false

    /**
     * With the website link on, asks whether this catalog's margin popup is due; catalogSelected
     * then carries the answer with the bound catalog, so the holder opens the popup or the catalog.
     */
    fun triggerAffiliateWebLinkForCatalogShare(isNewUser: Boolean, catalogId: Long) {
        compositeDisposable.add(
            userRepository.shouldShowMarginPopupOnCatalog(isNewUser, catalogId)
                .subscribeOn(schedulerProvider.getIoScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe({ catalogSelected.postValue(Pair(it, dataLiveData.value as? Catalog)) },
                    { handleError(it) })
        )
    }

    /**
     * A seller sharing for a regular customer (BRC) sees the customer's name on the WhatsApp
     * button; everyone else the plain share label.
     */
    fun loadWhatsAppShareState() {
        val brcUsername = userRepository.getBrcUsername()
        shareWarning.postValue(Pair(userRepository.isFromBrc() == true && brcUsername.isNotEmpty(), brcUsername))
    }

    /**
     * Shares the catalog at the discount and margin chosen (or its defaults), as shareCatalog:
     * shareResult then opens the share screen.
     */
    fun startFullPagerView(catalogId: Long, externalDiscount: Int, fromPersonalizedTile: Boolean,
                           catalogueMarginPrice: Int, context: Context) {
        shareCatalog(catalogId, externalDiscount, fromPersonalizedTile, catalogueMarginPrice, context)
    }

    /**
     * Adds the catalog to the wishlist, or takes it out when it is in; on success the catalog's
     * flag turns and shareStatus carries it, so its row tells the feeds of the change.
     */
    fun wishListCatalog(catalog: Catalog) {
        val storeId = userRepository.getStoreId().toString()
        val request = if (catalog.addedToWishlist) catalogsRepository.removeCatalogFromWishlist(storeId, catalog.catalogueId)
        else catalogsRepository.addCatalogToWishlist(storeId, CatalogAddToWishListRequest(catalog.catalogueId, sourceLabel))
        compositeDisposable.add(request
            .subscribeOn(schedulerProvider.getIoScheduler())
            .observeOn(schedulerProvider.getMainScheduler())
            .subscribe({
                catalog.addedToWishlist = !catalog.addedToWishlist
                shareStatus.postValue(Pair(Event(catalog.catalogueId), catalog))
            }, { handleError(it) }))
    }
}
