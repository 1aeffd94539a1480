/*
 * Holds the side menu's reseller state as LiveData: loading, metrics, the website link and buyer
 * SMS switches, and share-link toggle results. initialize posts both switches from stored
 * preferences. fetchResellerMetrics loads the metrics. When the order-on-WhatsApp feature is on,
 * it also lines up the website link setting with the server. If the server gives no link value,
 * the local value is sent up through toggleShareLink. If the server gives a value,
 * saveShareLinkPreference copies it locally, and toggleShareLink also calls that method on
 * success.
 */
package app.sideMenu

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.melvevia.client.remote.request.SideMenuModels.ResellerMetricsModel
import com.ixneto.dashboard.ShareLinkToggleResponse
import app.ui.base.BaseViewModel
import app.factory.isTrue
import app.catalog.data.StorePreferencesRepository
import io.reactivex.disposables.CompositeDisposable
import app.core.bundle.UiUtils
import app.util.AppUtils
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import g.a.a.h.scheduler.SchedulerProvider

class ResellerViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper,
        @JvmField val sideMenuRepository: SideMenuRepository,
        @JvmField val userRepository: StorePreferencesRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    
    /**
     * Set true when fetchResellerMetrics starts and cleared only when metrics arrive.
     */
    val loadingLive: MutableLiveData<Boolean> = MutableLiveData()
    val resellerMetricsLive: MutableLiveData<Resource<ResellerMetricsModel>> = MutableLiveData()

    init {
        // The stored support chat user id is read but not kept.
        userRepository.userPreferences.sharedPreferences.getLong("SHOP101_SUPPORT_CHAT_USER_ID", 0L)
    }

    val websiteLinkLive: MutableLiveData<Boolean> = MutableLiveData()
    val smsBlockLive: MutableLiveData<Boolean> = MutableLiveData()
    val shareLinkToggleLive: MutableLiveData<Resource<ShareLinkToggleResponse>> = MutableLiveData()
    val toggleStatusLive: MutableLiveData<Resource<Boolean>> = MutableLiveData()
    /**
     * Becomes true only when metrics report the feature on; nothing here sets it back to false.
     */
    var orderOnWhatsappEnabled = false

    override fun initialize() {
        websiteLinkLive.postValue(userRepository.isWebsiteLinkEnabled())
        smsBlockLive.postValue(userRepository.isBlockBuyerSms())
    }

    fun fetchResellerMetrics(context: Context) {
        loadingLive.postValue(true)
        // When offline, no request is sent and loadingLive keeps the true just posted.
        if (isNetworkConnected()) {
            compositeDisposable.add(sideMenuRepository.networkService
                    .getResellerMetrics(userRepository.getUserId())
                    .subscribeOn(schedulerProvider.io())
                    .subscribe(
                            { response ->
                                resellerMetricsLive.postValue(Resource(ResourceStatus.SUCCESS, response))
                                loadingLive.postValue(false)
                                if (response.orderOnWhatsappFeatureEnabled.isTrue()) {
                                    this.orderOnWhatsappEnabled = response.orderOnWhatsappFeatureEnabled!!
                                    // With no link value from the server, the sync marker is saved
                                    // and the local setting is sent to the server. With a value,
                                    // that value replaces the local setting.
                                    if (response.isAddWebsiteLink == null) {
                                        UiUtils.saveBooleanPreference(userRepository.userPreferences.sharedPreferences,
                                                "FIRST_WEBSITE_LINK_PREFRENCE_SYNC", true)
                                        toggleShareLink(context, userRepository.isWebsiteLinkEnabled())
                                    } else {
                                        saveShareLinkPreference(context, response.isAddWebsiteLink!!)
                                    }
                                }
                            },
                            { error -> handleError(error) }
                    ))
        }
    }

    /**
     * Saves, posts and toasts only when the value changes. For example, if true is stored and
     * false is passed, it saves false, posts false and shows "Link Sharing turned off". If true is
     * stored and true is passed, nothing happens.
     */
    fun saveShareLinkPreference(context: Context, isAddWebsiteLink: Boolean) {
        if (userRepository.isWebsiteLinkEnabled() != isAddWebsiteLink) {
            UiUtils.saveBooleanPreference(userRepository.userPreferences.sharedPreferences, "WEBSITELINKPREFRENCE", isAddWebsiteLink)
            websiteLinkLive.postValue(isAddWebsiteLink)
            AppUtils.showShortGreyToast(context, "Link Sharing turned " + if (isAddWebsiteLink) "on" else "off")
        }
    }

    fun toggleShareLink(context: Context, isAddWebsiteLink: Boolean) {
        // getStoreId()!! runs before the subscription exists, so a missing store id throws to the
        // caller and never reaches the error callback.
        compositeDisposable.add(sideMenuRepository.networkService
                .updateShareLinkToggle(userRepository.getStoreId()!!, isAddWebsiteLink)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .subscribe(
                        { response ->
                            if (response != null) {
                                saveShareLinkPreference(context, isAddWebsiteLink)
                                shareLinkToggleLive.postValue(Resource(ResourceStatus.SUCCESS, response))
                            } else {
                                shareLinkToggleLive.postValue(Resource(ResourceStatus.ERROR, null))
                            }
                        },
                        { error ->
                            handleError(error)
                            shareLinkToggleLive.postValue(Resource(ResourceStatus.ERROR, null))
                        }
                ))
    }
}
