/*
 * Holds the main feed's popup state. Construction may cache exit-intent data in preferences. The
 * methods fetch wallet rewards, submit a Play Store rating and reset reseller state. initialize
 * turns popupCode into one screen signal. Every LiveData write uses postValue, which is allowed
 * from the IO threads the subscriptions run on. Each subscription is added to compositeDisposable.
 * Failures go to handleError, except in the construction-time prefetch, which ignores them.
 * Callers must set popupCode before calling initialize.
 */
package app.feedback

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.user.injection.UserDependencies
import app.ui.decor.Event
import g.a.a.h.scheduler.SchedulerProvider
import com.google.gson.GsonBuilder
import com.melvevia.client.remote.request.PlayStoreRatingAndFeedBackRequest
import com.melvevia.client.remote.response.WalletRewardsPopupResponse
import com.ixneto.catalogs.ExitIntentResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MainFeedPopupViewModel(schedulerProvider: SchedulerProvider,
                             compositeDisposable: CompositeDisposable,
                             networkHelper: NetworkErrorMapper,
                             val userRepository: StorePreferencesRepository,
                             private val playStoreRatingRepository: PopupNetworkProvider,
                             private val walletRewardsPopupRepository: UserDependencies)
    : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Kotlin runs initializers in declaration order, so this block runs before the LiveData
     * properties below exist; it must not touch them.
     */
    init {
        val initialFragment = MutableLiveData<Any>()

        // The flag defaults to false when unset, so only stores saved as resellers trigger the
        // prefetch.
        val isApplicationResellerBrc: Boolean = userRepository.userPreferences.getBoolean("AB_PREF_MERCHANT_IS_RESELLER", false)
        if (isApplicationResellerBrc) {
            val storeId = userRepository.getStoreId()
            // With no store id the prefetch is skipped silently rather than failing construction.
            if (storeId != null)
                // The response is serialized back to JSON with Gson and stored under
                // EXIT_INTENT_DATA. Errors are swallowed by IgnoreErrorConsumer, so on failure any
                // previously stored value stays.
                compositeDisposable.add(
                        userRepository.networkService.doGetExitIntentDetails(storeId)
                                .subscribeOn(schedulerProvider.getIoScheduler())
                                .subscribe({ t: ExitIntentResponse ->
                                    userRepository.userPreferences.putString("EXIT_INTENT_DATA", GsonBuilder().create().toJson(t))
                                }, IgnoreErrorConsumer.instance)
                )
        }
    }

    val walletRewardsLiveData: MutableLiveData<WalletRewardsPopupResponse?> = MutableLiveData()
    /**
     * Set to true by ExitIntentSuccessConsumer; nothing in this class posts to it.
     */
    val exitIntentLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val rewardsShownLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val ratingSubmittedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val sharedCatalogsLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()

    /**
     * defaultPopup through garlaVo are signalled only by initialize, each wrapped in Event(true).
     */
    val defaultPopupLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val learnLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val supportLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val faqLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val collectionListLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val weeklyBonusLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val garlaVoLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val dismissLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    /**
     * The default of -1 makes initialize post defaultPopupLiveData; any other code must be
     * assigned before initialize runs.
     */
    var popupCode: Int = -1

    fun fetchWalletRewards() {
        // Unlike init, there is no null check here: a missing store id throws before any request
        // is built. The last-seen time of expiring credits is sent along.
        compositeDisposable.add(walletRewardsPopupRepository.getWalletRewardsPopup(userRepository.getStoreId()!!,
                userRepository.userPreferences.getLong("EXPIRING_CREDITS_LAST_SEEN"))
                .subscribeOn(Schedulers.io())
                .subscribe({ walletRewardsPopupResponse ->
                    walletRewardsLiveData.postValue(walletRewardsPopupResponse)
                    // Also saves the amount's text form as credits; for example, an Int amount of
                    // 150 becomes "150".
                    walletRewardsPopupRepository.setCredits(StringBuilder("").append(walletRewardsPopupResponse.amount).toString())
                }, { handleError(it) }))
    }

    fun submitPlayStoreRatingAndFeedback(rating: Int, feedback: String) {
        // A missing store id is sent as 0L instead of aborting the request.
        val request = PlayStoreRatingAndFeedBackRequest(userRepository.getStoreId() ?: 0L, rating, feedback)
        compositeDisposable.add(playStoreRatingRepository.submitPlayStoreRatingAndFeedback(request)
                .subscribeOn(Schedulers.io())
                .subscribe({ ratingSubmittedLiveData.postValue(true) }, { handleError(it) }))
    }

    fun resetResellerState() {
        // The !! throws if the flag is null. Only users not from BRC are reset.
        if (!userRepository.isFromBrc()!!){
            // Overwrites the saved BRC user with empty strings, false and zeros.
            userRepository.saveBrcUser("", false, "", 0, 0)
            textDialogLiveData.postValue(Pair(false, ""))
        }
    }

    /**
     * Declared after resetResellerState, yet still initialized during construction, before any
     * method can post to it.
     */
    val textDialogLiveData: MutableLiveData<Pair<Boolean, String>> = MutableLiveData()
    val walletTipLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val feedbackLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    /**
     * Each listed code posts one Event(true). 510 and 532 both reach supportLiveData, and 523
     * posts nothing. Any unlisted code, such as 600, matches no branch and also posts nothing.
     * Example: popupCode 531 posts only to faqLiveData.
     */
    override fun initialize() {
        // Route codes of the screens the popup can lead to
        when (popupCode) {
            506 -> { // collection list
                collectionListLiveData.postValue(Event(true))
            }
            501 -> { // weekly bonus
                weeklyBonusLiveData.postValue(Event(true))
            }
            519 -> { // supply orders
                garlaVoLiveData.postValue(Event(true))
            }
            525 -> { // learn
                learnLiveData.postValue(Event(true))
            }
            510 -> { // call support
                supportLiveData.postValue(Event(true))
            }
            532 -> { // contact us
                supportLiveData.postValue(Event(true))
            }
            531 -> { // FAQ
                faqLiveData.postValue(Event(true))
            }
            523 -> { // WhatsApp graduation opt-in popup
            }
            -1 -> {
                defaultPopupLiveData.postValue(Event(true))
            }
        }
    }
}
