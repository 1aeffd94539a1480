/*
 * View model for one catalog card, whose catalog is the base class's dataLiveData. Each action
 * builds an Rx chain that runs on the IO scheduler, observes on the main scheduler and is added to
 * compositeDisposable, so clearing that container cancels pending calls. loadCatalogLinksFor posts
 * the margin check paired with the catalog, saveMargin posts the share response, and
 * fetchGroupsFor posts the group list while toggling the loading flag. Failures from the first two
 * go to shareErrorLiveData and those of the group fetch to the base messageLiveData.
 */
package app.ixmeria

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import app.util.AppPreferences
import com.google.gson.JsonObject
import com.ixneto.SuggestedFBGroupsResponse
import com.ixneto.catalogs.Catalog
import com.melvevia.client.remote.request.ShareCatalogRequest
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * One organic-hunting catalog card (IxmeRiaViewHolder): asks whether the margin dialog is due
 * before a share, shares the catalog with the chosen margin and fetches the Facebook groups it can
 * be posted to.
 */
class IxmeRiaViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val userRepository: StorePreferencesRepository,
    @JvmField val repository: IxmeRiaRepository
) : ListItemViewModel<Catalog>(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * The same instances as the base class's compositeDisposable and schedulerProvider, exposed as
     * plain fields for Java callers.
     */
    @JvmField
    val disposables: CompositeDisposable = compositeDisposable

    @JvmField
    val schedulers: SchedulerProvider = schedulerProvider

    /** The share text and links of the catalog, once the share request has been answered. */
    private val shareLiveData = MutableLiveData<JsonObject>()
    /**
     * Both the margin check and the share request post their error text here.
     */
    private val shareErrorLiveData = MutableLiveData<String>()

    /** (margin dialog due, catalog), posted when the margin check for a share has been answered. */
    private val marginLiveData = MutableLiveData<Pair<Boolean?, Catalog>>()
    /**
     * True from the start of fetchGroupsFor until its call succeeds or fails.
     */
    private val joinGroupLoadingLiveData = MutableLiveData<Boolean>()

    /** The groups the catalog can be shared to, from fetchGroupsFor. */
    val groupsLiveData = MutableLiveData<List<SuggestedFBGroupsResponse>>()

    /**
     * Its lookups go through userRepository on each call, so it keeps no copy of the stored set.
     */
    private val joinedGroupsStore = JoinedGroupsStore()

    override fun initialize() {
        // The card's catalog arrives through publishData; nothing is loaded up front.
    }

    /**
     * Exposes the base class's dataLiveData, which holds the bound catalog.
     */
    fun getCatalogLiveData(): MutableLiveData<Catalog> = dataLiveData

    fun getShareLiveData(): MutableLiveData<JsonObject> = shareLiveData

    fun getShareErrorLiveData(): MutableLiveData<String> = shareErrorLiveData

    fun getMarginLiveData(): MutableLiveData<Pair<Boolean?, Catalog>> = marginLiveData

    fun getJoinGroupLoadingLiveData(): MutableLiveData<Boolean> = joinGroupLoadingLiveData

    fun getJoinedGroupsStore(): JoinedGroupsStore = joinedGroupsStore

    /**
     * The marketplace share of the bound catalog: asks whether the margin dialog is due first; the
     * card then opens the dialog or saves the current margin, which shares the catalog.
     */
    fun loadCatalogLinksFor(catalogueId: String) {
        // Nothing happens until a catalog is bound. The catalog read here is the one paired with
        // the answer, even if another is bound by the time the answer arrives.
        val catalog = dataLiveData.value ?: return
        val isWebsiteLink = userRepository.isWebsiteLinkEnabled()
        // catalogueId must be numeric; toLong runs before the chain exists, so a bad id throws
        // here instead of reaching shareErrorLiveData.
        compositeDisposable.add(
            repository.fetchShareDetails(isWebsiteLink, catalogueId.toLong())
                .subscribeOn(schedulerProvider.getIoScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe({ marginLiveData.postValue(Pair(it, catalog)) },
                    { shareErrorLiveData.postValue(getErrorMessage(it)) })
        )
    }

    /**
     * Shares the catalog with the reseller's margin (and the discount it carries); showOnWebsite
     * says whether the margin overrides the one already stored for it.
     */
    fun saveMargin(catalogId: Long, discountPercentage: Int, showOnWebsite: Boolean, margin: Int, context: Context) {
        // A missing preference gives 0. E.g. margin 30, discount 10 and a stored default of 20
        // build ShareCatalogRequest(catalogId, 30, 10, 20, showOnWebsite).
        val defaultMargin = AppPreferences.getInstance(context).preferences.getInt("DEFAULT_MARGIN_PERCENT", 0)
        val request = ShareCatalogRequest(catalogId, margin, discountPercentage, defaultMargin, showOnWebsite)
        // Calls the network service directly with the website-link preference read now, rather
        // than through the repository's getShareCatalog.
        compositeDisposable.add(
            repository.networkService.getShareCatalog(repository.appPreferences.getLong("storeId"),
                userRepository.isWebsiteLinkEnabled(), request)
                .subscribeOn(schedulerProvider.getIoScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe({ shareLiveData.postValue(it) }, { shareErrorLiveData.postValue(getErrorMessage(it)) })
        )
    }

    /** Fetches the groups the catalog can be shared to; the join-group button shows the loading. */
    fun fetchGroupsFor(catalogueId: String) {
        // Posted before the call is subscribed, so the loading state is set even when the call
        // fails at once.
        joinGroupLoadingLiveData.postValue(true)
        compositeDisposable.add(
            repository.networkService.getSuggestedFbGroupsData(repository.appPreferences.getLong("storeId"), GROUP_PAGE_SIZE, 0)
                .subscribeOn(schedulerProvider.getIoScheduler())
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribe({
                    // Loading is cleared before the result is posted, on the success and the
                    // failure path alike.
                    joinGroupLoadingLiveData.postValue(false)
                    groupsLiveData.postValue(it)
                }, {
                    joinGroupLoadingLiveData.postValue(false)
                    messageLiveData.postValue(app.ui.decor.Resource.error(getErrorMessage(it)))
                })
        )
    }

    /**
     * The catalogs for which the user has put the margin dialog away: those are shared with the
     * current margin straight away.
     */
    inner class JoinedGroupsStore {
        /**
         * Read from userRepository on each call, so it reflects the latest stored set; the type
         * allows null.
         */
        fun getJoinedIds(): Set<String>? = userRepository.getCancelSetPopMargin()
    }

    companion object {
        private const val GROUP_PAGE_SIZE = 20
    }
}
