/*
 * Backs the dashboard screen with LiveData fields that the fragment observes. initialize() decides
 * whether the referral popup shows. It then fires the tile, store-basics, store-details and
 * analytics requests and the WhatsAppNudgeDialog nudge lookup, and posts two values read straight
 * from shared preferences. Results reach the fields either through lambdas here or through
 * consumer objects that are handed this view model. Every request reads the store id from
 * userRepository when it is built, so a store id must be saved before initialize() or any fetch
 * method runs. Shares go from onShareOptionClicked to recordShare, which schedules the rating
 * prompt on success.
 */
package app.dashboard.click

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.factory.LogD
import app.network2.NetworkErrorMapper
import app.order.dialog.WhatsAppNudgeDialog
import app.popup.rating.RatingReviewDialog
import app.ui.base.BaseViewModel
import app.util.AppConfig
import app.ui.decor.Resource
import app.util.ShareCategory
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.response.StoreBasicDetailsResponse
import com.melvevia.client.remote.response.dashboard.AnalyticsMetric
import com.melvevia.client.remote.response.dashboard.DashboardStoreDetailsResponse
import com.melvevia.client.remote.response.dashboard.DashboardTilesDetailsResponse
import com.ixneto.ShareRequest
import com.ixneto.SuccessResponse
import com.ixneto.WABusinessNudge
import com.ixneto.dashboard.DashboardStoreDetails
import com.ixneto.updatedsharedcontent.LastUpdatedSharedContent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Screen state for the dashboard. initialize() starts every load. Each request is added to
 * compositeDisposable, so each one is released together with the rest.
 */
class DashboardFragmentViewModel(
    schedulerProvider : SchedulerProvider,
    compositeDisposable : CompositeDisposable,
    networkHelper : NetworkErrorMapper,
    val userRepository : StorePreferencesRepository,
    dashboardFragmentRepository: DashboardDependencies
) : BaseViewModel(schedulerProvider,compositeDisposable,networkHelper){

    /**
     * Every request goes through its networkService, and the cached order count and whitelist flag
     * come from its sharedPreferencesManager.
     */
    private val dashboardRepository :  DashboardDependencies = dashboardFragmentRepository

    /**
     * Filled only by fetchStoreBasicDetails, from a background thread.
     */
    val dashboardStoreDetails = MutableLiveData<DashboardStoreDetails>()

    /**
     * Nothing in this class posts to storeDetailsList, analyticsMetrics or dashboardTiles.
     * initialize() passes this view model to StoreListConsumer, BannerListConsumer and
     * PromotionListConsumer, which receive the store-details, analytics and tile responses.
     */
    val storeDetailsList = MutableLiveData<List<DashboardStoreDetailsResponse>>()

    val analyticsMetrics = MutableLiveData<List<AnalyticsMetric>>()

    val businessNudge = MutableLiveData<WABusinessNudge>()

    /**
     * Set only from the cached count in preferences, never from a request in this class.
     */
    val totalOrderCount = MutableLiveData<Resource<Long>>()

    /**
     * Falls back to 0 when no store id is saved. The requests below still use getStoreId()!!, so
     * they throw in that case rather than using 0.
     */
    val storeId = userRepository.getStoreId() ?: 0L

    /**
     * Read once when the view model is built, so this instance does not see a later change to the
     * stored title. orEmpty turns a null result into an empty string.
     */
    val firstPopupTitle: String =
        userRepository.userPreferences.sharedPreferences.getString("FIRST_POPUP_MESSAGE_TITLE", "").orEmpty()

    val firstPopupDescription: String =
        userRepository.userPreferences.sharedPreferences.getString("FIRST_POPUP_MESSAGE_DESCRIPTION", "").orEmpty()

    /**
     * Captured at construction, before initialize() runs, so it holds whatever code was stored at
     * that moment.
     */
    val referralCode: String =
    userRepository.userPreferences.sharedPreferences.getString("AB_ONBOARDING_REFERRAL_CODE", "").orEmpty()

    /**
     * Its value depends only on the two repository flags read in initialize(), and nothing else
     * posts to it.
     */
    val popupVisible = MutableLiveData<Boolean>()

    /**
     * Stays unset until fetchLastUpdatedSharedContent is called, and initialize() does not call
     * it.
     */
    val lastUpdatedSharedContent = MutableLiveData<Resource<LastUpdatedSharedContent?>>()

    val dashboardTiles = MutableLiveData<List<DashboardTilesDetailsResponse>>()

    val storeWhitelisted = MutableLiveData<Resource<Boolean>>()


    /**
     * The requests are separate subscriptions, so they run independently, one failing does not
     * stop the others, and their results can arrive in any order.
     */
    override fun initialize() {
        // The referral popup shows once. Both flags are cleared straight after, so later calls to
        // initialize() post false.
        if (userRepository.isAbOtpReferralCodeData() && userRepository.isDefInviteLinkEnabled()) {
            popupVisible.postValue(true)
            userRepository.setOtpReferralCodeData(false)
            userRepository.setOnboardingReferralCode("")
        } else {
            popupVisible.postValue(false)
        }
        // This request subscribes on Schedulers.io() with no observeOn, so its consumers run on a
        // background thread. Results must be posted, not set.
        compositeDisposable.add(
            dashboardRepository.networkService.getDashboardTileDetails()
                .subscribeOn(Schedulers.io())
                .subscribe(PromotionListConsumer(this),
                    RefreshErrorConsumer(this))
        )
        // Also public, so the screen can call it again to refresh. Each call adds another
        // disposable to the shared container.
        fetchStoreBasicDetails()


        // observeOn is placed before subscribeOn here, but order does not matter for subscribeOn.
        // The request still runs on io and delivers on ui.
        compositeDisposable.add(
            dashboardRepository.networkService
                .doGetDashboardStoreDetails(
                    userRepository.getStoreId()!!)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .subscribe(StoreListConsumer(this), FetchErrorConsumer(this))
        )


        // Analytics failures go to their own ViewErrorConsumer, apart from the store-details
        // errors that FetchErrorConsumer gets.
        compositeDisposable.add(
            dashboardRepository.networkService
                .fetchStoreAnalytics(userRepository.getStoreId()!!)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .subscribe(BannerListConsumer(this) , ViewErrorConsumer(this))
        )

        // The nudge callback may come from any thread, so postValue is used.
        WhatsAppNudgeDialog.fetchWaBusinessNudge(userRepository.getStoreId()!!, 116, { businessNudge.postValue(it) })

        // Read from saved preferences, not the network, so the value is available at once. It
        // defaults to 0 when nothing is stored.
        totalOrderCount.postValue(Resource(dashboardRepository.sharedPreferencesManager.sharedPreferences.getLong("total_order_count", 0)))

        storeWhitelisted.postValue(Resource(dashboardRepository.sharedPreferencesManager.sharedPreferences.getBoolean("IS_STORE_WHITELISTED",false)))
    }


    /**
     * Saves the logo URL to preferences as well as posting the details. A missing logo is stored
     * as an empty string, not null.
     */
    fun fetchStoreBasicDetails(){
        // There is no observeOn here, so the success lambda runs on an io thread, which is why it
        // uses postValue.
        compositeDisposable.add(
            dashboardRepository.networkService
                .doGetStoreBasicDetails(userRepository.getStoreId()!!)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // The cast throws ClassCastException if the service returns another type. That
                    // exception goes to the error callback, which calls handleError.
                    val response = it as StoreBasicDetailsResponse
                    // Only the stored URL becomes an empty string. The DashboardStoreDetails
                    // posted below gets the raw imageUrl, which can still be null.
                    val storeLogoUrl = response.storeLogo?.imageUrl.orEmpty()
                    userRepository.userPreferences.putString("storeLogoUrl", storeLogoUrl)
                    // A response without isDummyStoreName is passed on as true, while the
                    // storeName and storeLink texts pass through even when null.
                    dashboardStoreDetails.postValue(
                        DashboardStoreDetails(response.storeName?.text,response.storeLink?.text,
                        response.storeLogo?.imageUrl,response.isDummyStoreName?: true,
                            response.shareTrackableMessage)
                    )

                }, {
                    handleError(it)
                })
        )
    }

    /**
     * Refreshes the content the dashboard previews and shares (the most recently updated one);
     * a failed request posts an error Resource and is handed to handleError.
     */
    fun fetchLastUpdatedSharedContent() {
        compositeDisposable.add(
            dashboardRepository.networkService
                .getLastUpdatedSharedContent(userRepository.getStoreId()!!)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .subscribe({
                    lastUpdatedSharedContent.postValue(Resource(it))
                }, {
                    // The error Resource carries no data. It is posted on every failure before
                    // handleError is called.
                    lastUpdatedSharedContent.postValue(Resource.error(null))
                    handleError(it)
                })
        )
    }

    /**
     * Called by ShareHelper.showShareDialog for the channel tapped in the share sheet: the share
     * is recorded as one from the dashboard.
     */
    fun onShareOptionClicked(shareChannel: AppConfig.ShareChannel, shareOptions: List<AppConfig.ShareChannel>,
                             catalogId: Long?, shareType: ShareCategory) {
        // The source is always "DASHBOARD" here, so every share started from this screen is
        // recorded under that source, whatever the channel.
        recordShare("DASHBOARD", shareChannel, shareType, catalogId)
    }

    /**
     * contentId null is sent as 0. On success, a share-type rating prompt is scheduled with no
     * delay.
     */
    fun recordShare(shareSource: String, shareDestination: AppConfig.ShareChannel, contentType: ShareCategory, contentId: Long?){
        // The channel and category go over the wire by their value and label fields, not by their
        // names.
        val req = ShareRequest(shareSource, shareDestination.value, contentType.label)
        compositeDisposable.add(dashboardRepository.networkService.recordShare(userRepository.getStoreId()!!, contentId ?: 0, req)
            .observeOn(schedulerProvider.ui())
            .subscribeOn(schedulerProvider.io())
            .subscribe({
                val response = it as SuccessResponse
                LogD(this, "$contentType Share from $shareSource to $shareDestination recorded successfully")
                RatingReviewDialog.submitRating(AppConfig.TIME_DELAY_0_SECONDS, RatingReviewDialog.RatingType.SHARE)
            }, {
                // A failed record shows no rating prompt, and the error only goes to handleError.
                handleError(it)
            })
        )
    }

}
