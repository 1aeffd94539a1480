/*
 * Shows a paginated catalog feed with a category strip, a collapsing search toolbar, a
 * credit-expiry slider and a once-a-day rating prompt, all driven by a PopularFeedViewModel.
 * injectDependencies assigns the view model and the lateinit adapters, so it has to run before
 * observeViewModel and initViews, which use them. observeViewModel routes most LiveData streams
 * into feedStatusChanged, catalogsChanged or feedValueChanged, each switching on an integer
 * selector. initViews wires the views and requests further pages from the scroll listener. A local
 * broadcast receiver, registered in onResume and unregistered in onPause, handles tile clicks and
 * opening or clearing the filter, while the flags pendingLoadedFlag and dalmeDexPending let the
 * welcome, coach-mark and referral-popup steps finish in whatever order their data arrives.
 */
package app.catalog.feed

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Handler
import android.speech.RecognizerIntent
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseViewModelFragment
import app.order.dialog.MarginDialog
import app.feedback.PopupView
import app.feedback.FeedbackApiClient
import app.catalog.data.CatalogWishlistRepository
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.ProviderFactories
import app.factory.ChatScreenFactory
import app.factory.toSpannable
import app.factory.foregroundColor
import app.factory.logAnalyticsEvent
import app.ui.decor.WishListIconListener
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.util.EventTracker
import app.util.FeedUtils
import app.util.AppPreferences
import app.util.ViewModelFactory
import app.callbacks.ActionListener
import app.ui.decor.Event
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus as Status
import app.ui.decor.FeedEvent.VisibleState
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.perf.FirebasePerformance
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.o1.dash101.R
import com.o1.shop.services.MediaPlayerService
import com.o1.shop.ui.ixreTra.IxreTraMainActivity
import com.o1.shop.ui.mainFeed.MainFeedActivity
import com.o1.shop.ui.rateOrder.RatingOrderActivity
import com.o1.shop.ui.search.SearchActivity
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.utils.common.CartCountListener
import com.o1.shop.utils.common.ThrottleUtilityForMap
import com.o1.shop.utils.common.WishlistEventListener
import com.melvevia.client.remote.request.CFTClickedRecordRequest
import com.ixneto.catalogs.Catalog
import com.ixneto.catalogs.CatalogCFTImageElementModel
import com.ixneto.catalogs.PersonalizedTileEvents
import com.ixneto.catalogs.IxbeTixCategory
import com.ixneto.dalmedex.DalmeDexResponse
import com.ixneto.filters.Filter
import kotlinx.android.synthetic.main.fragment_popular_catalog_feed.*
import unnamed.FragmentClickListener
import unnamed.ToolbarClickListener
import java.util.HashMap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PopularCatalogFeedFragment : BaseViewModelFragment<PopularFeedViewModel>(), ActionListener, WishListIconListener {
    /**
     * These companion fields are shared by every instance and outlive any single fragment:
     * scrollListener gets every scroll event, popupView receives the values of the popup-related
     * streams, and onOrderNotificationChanged is invoked after the order-notification preference
     * is saved.
     */
    companion object {
        var scrollListener: RecyclerView.OnScrollListener? = null
        var popupView: PopupView? = null

        var onOrderNotificationChanged: ((Boolean) -> Unit)? = null
    }

    override fun getLayoutId(): Int = R.layout.fragment_popular_catalog_feed

    /**
     * Assigned in injectDependencies, together with the two adapters below.
     */
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var popularCatalogsAdapter: CatalogMapAdapter

    lateinit var categoryHierarchyAdapter: CategoryHierarchyAdapter

    private var localBroadcastManager: LocalBroadcastManager? = null
    private var throttleUtility: ThrottleUtilityForMap? = null
    /**
     * Set in onPause and cleared in onResume; while true, onWishListIconChanged does not play the
     * heart animation.
     */
    private var isPaused: Boolean = false
    /**
     * Stays null until showPddPopupLive emits for the first time. While it is null,
     * showPendingReferralPopup defers its work instead of calling popupView.
     */
    private var feedDataSubscribed: Boolean? = null
    /**
     * Set when showPendingReferralPopup runs before feedDataSubscribed is known; feedStatusChanged
     * type 3 then replays the popup once the value arrives.
     */
    private var pendingLoadedFlag: Boolean = false
    /**
     * Set when showDalmeDex has coach-mark config but no anchor position yet, so that onSelectItem
     * can retry once a position arrives.
     */
    private var dalmeDexPending: Boolean = false
    /**
     * Anchor position for the coach mark, saved by onSelectItem and consumed by showDalmeDex.
     */
    private var pendingCoachMarkPosition: Int? = null
    /**
     * While true, checkRatingPrompt does nothing; dismissCreditSlider clears it just before it
     * calls checkRatingPrompt.
     */
    var isCreditPopupShowing: Boolean = false

    /** The amount on the expiring-credits slider ("50" of "50 credits"), set by the host activity. */
    var creditExpiryAmount: String = ""

    /**
     * Kept so that onDestroyView can stop the service that feedStatusChanged type 0 started.
     */
    private var mediaPlayerIntent: Intent? = null

    var feedCursor: String = "0"
    /**
     * Either "CATALOG_FEED" or, after a non-empty filter comes back in onActivityResult,
     * "CATEGORY_FILTERED_CATALOG"; it is passed to the adapter as its search term and copied into
     * viewModel.currentClassName.
     */
    private var viewType: String = "CATALOG_FEED"
    /**
     * Takes the content of productReviewPendingLive; checkRatingPrompt does nothing while this is
     * null, hides the prompt on false and may show it on true.
     */
    private var rateFlag: Boolean? = false
    /**
     * Looked up with contains in the comma-free SEEN_COACH_MARKS string and stamped onto the
     * parsed coach-mark response before it is shown.
     */
    private val coachMarkId: String = "cm_feed_1"
    /**
     * Compared in onActivityResult to pick up speech-recognizer results.
     */
    val voiceSearchRequestCode = 10

    /**
     * Preference key holding the epoch millis of the last time the rating prompt was opened or
     * closed.
     */
    private val ratingPromptTimeKey = "RATING_PROMPT_TIME"

    /**
     * Handles three local broadcast actions, and only while the fragment is resumed, because
     * onResume registers this receiver and onPause unregisters it.
     */
    private val feedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "CFT_CLICKED_ACTION" -> {
                    val catalogCFTImageElementModel = intent.getSerializableExtra("model") as CatalogCFTImageElementModel
                    with(viewModel) {
                        this@PopularCatalogFeedFragment.context?.let { fragmentContext ->
                            FeedUtils.handleCftImageClick(catalogCFTImageElementModel, fragmentContext)
                            // Scans allCatalogs by index for the first Catalog whose image
                            // elements contain the clicked tile. The same index i is later passed
                            // to the adapter as the row to remove.
                            for (i in 0 until allCatalogs.size) {
                                val entry = allCatalogs.entries.elementAt(i)
                                if (entry.value is Catalog) {
                                    val catalog = entry.value as Catalog
                                    val catalogCFTImageElements = catalog.imageElements
                                    if (catalogCFTImageElements?.contains(catalogCFTImageElementModel) == true) {
                                        // Each click on a matching tile lowers that catalog's
                                        // counter and records the click, using user id 0 when the
                                        // repository has none.
                                        catalog.numberOfClicks--
                                        paginatorForCFTClickedRequest.onNext(CFTClickedRecordRequest(userRepository.getUserId()
                                                ?: 0L, catalogCFTImageElementModel.tileImageId.toString() + ""))
                                        // The catalog is dropped only when its counter reaches
                                        // exactly zero. For example, if the catalog at index 3
                                        // hits 0, the entry is removed and offsetLive posts 3, so
                                        // feedValueChanged type 1 removes adapter row 3.
                                        if ((entry.value as Catalog).numberOfClicks == 0) {
                                            allCatalogs.entries.remove(entry)
                                            offsetLive.postValue(Resource(Status.SUCCESS, i))
                                        }
                                        // Only the first matching catalog is updated, even if
                                        // later catalogs contain the same tile.
                                        break
                                    }
                                }
                            }
                        }
                    }
                }

                "EVENT_FILTER_CLICKED" -> {
                    // Filter clicked
                    startActivityForResult(IxreTraMainActivity.newIntent(this@PopularCatalogFeedFragment.context!!,
                            viewModel.filter, pageName = "REACT_RESELLER_FEED"), 16)
                }
                "EVENT_FILTER_CLEAR" -> {
                    // Drops every adapter row from position 1 on and keeps row 0, then resets the
                    // paging state before requestNextPage, so the first page is fetched again
                    // without a filter. onActivityResult runs the same sequence when a filter
                    // comes back.
                    popularCatalogsAdapter.removeDataFrom(1)
                    viewModel.filter = null
                    viewModel.paginationKey = 0L
                    viewModel.hasMore = true
                    viewModel.offset = 0
                    viewModel.requestNextPage()
                }
            }
        }
    }

    /**
     * Builds the view model through a ViewModelFactory that passes the shared app-level services
     * and the two network-backed repositories to the view model. The view model is scoped to
     * fragmentModule.fragment.
     */
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        with(fragmentComponent as ViewModelFactoryComponent) {
            val schedulerProvider = appComponent.schedulerProvider()
            val compositeDisposable = appComponent.compositeDisposable()
            val networkHelper = appComponent.networkHelper()
            val popularCatalogsRepository = CatalogWishlistRepository(appComponent.networkService(), appComponent.userPreferences())
            val userRepository = appComponent.userRepository()
            val impressionRepository = appComponent.impressionRepository()
            val referralPopupRepository = FeedbackApiClient(appComponent.networkService(), appComponent.userRepository())
            viewModel = ViewModelProvider(fragmentModule.fragment, ViewModelFactory(PopularFeedViewModel::class,
                ChatScreenFactory(schedulerProvider, compositeDisposable, networkHelper, popularCatalogsRepository,
                        userRepository, impressionRepository, referralPopupRepository)
            )).get(PopularFeedViewModel::class.java)

            linearLayoutManager = ProviderFactories.createFragmentLayoutManager(fragmentModule)
            popularCatalogsAdapter = ProviderFactories.createFragmentLifecycleMap(fragmentModule)
            // The category adapter starts with an empty list and is filled later by
            // catalogsChanged type 0.
            categoryHierarchyAdapter = CategoryHierarchyAdapter(fragmentModule.fragment.lifecycle, ArrayList<Any?>())
        }
    }

    /**
     * Selector table for the helpers: feedStatusChanged takes 0 for welcome audio, 1 for the
     * welcome dialog, 2 for the progress bar and 3 for the popup subscription; catalogsChanged
     * takes 0 for the hierarchy, 1 for banners and 2 for feed pages; feedValueChanged takes 0 for
     * the default margin and 1 for a row removal.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        // The adapter gets its page name and the current viewType before any data is delivered.
        popularCatalogsAdapter.setPageName("CATALOG_FEED")
        popularCatalogsAdapter.setSearchTerm(viewType)
        with(viewModel) {
            // Only successful results are handled: the Boolean is saved as ORDER_NOTIFICATION and
            // then passed to the companion callback, if one is set.
            outForDeliveryOrdersLive.observe(this@PopularCatalogFeedFragment, Observer {
                val resource = it as Resource<*>
                if (resource.isSuccess) {
                    val preferencesManager = AppPreferences.getInstance(context)
                    val isEnabled = resource.data as Boolean
                    preferencesManager.preferences.edit().putBoolean("ORDER_NOTIFICATION", isEnabled).apply()
                    onOrderNotificationChanged?.invoke(isEnabled)
                }
            })
            isProgressVisibleLive.observe(this@PopularCatalogFeedFragment, Observer { feedStatusChanged(it, 2) })
            showPddPopupLive.observe(this@PopularCatalogFeedFragment, Observer { feedStatusChanged(it, 3) })
            pddOfferStyleCodeLive.observe(this@PopularCatalogFeedFragment, Observer {
                // When no popupView is set, each of these values is dropped.
                popupView?.showToast((it as Resource<*>?)?.data as String?)
            })
            pddOfferEnabledLive.observe(this@PopularCatalogFeedFragment, Observer {
                popupView?.setFeedbackButtonEnabled((it as Resource<*>?)?.data as Boolean?)
            })
            pddPopupFrequencyLive.observe(this@PopularCatalogFeedFragment, Observer {
                popupView?.showPopupType((it as Resource<*>?)?.data as Int?)
            })
            pddOfferTextLive.observe(this@PopularCatalogFeedFragment, Observer {
                popupView?.showMessage((it as Resource<*>?)?.data as String?)
            })
            pddImageLinkLive.observe(this@PopularCatalogFeedFragment, Observer {
                popupView?.showTitle((it as Resource<*>?)?.data as String?)
            })
            // Feed pages and banners are both appended to the same adapter; only banners also
            // reset the adapter's current page to 0.
            catalogFeedLive.observe(this@PopularCatalogFeedFragment, Observer { catalogsChanged(it, 2) })
            categoryHierarchyLive.observe(this@PopularCatalogFeedFragment, Observer { catalogsChanged(it, 0) })
            defaultMarginPercentageLive.observe(this@PopularCatalogFeedFragment, Observer { feedValueChanged(it, 0) })
            offsetLive.observe(this@PopularCatalogFeedFragment, Observer { feedValueChanged(it, 1) })
            resellingBannersLive.observe(this@PopularCatalogFeedFragment, Observer { catalogsChanged(it, 1) })
            referralSuccessLive.observe(this@PopularCatalogFeedFragment, Observer { feedStatusChanged(it, 0) })
            productReviewPendingLive.observe(this@PopularCatalogFeedFragment, Observer { rateFlag = (it as Event<*>?)?.getContentIfNotHandled() as Boolean? })
            showWelcomeLive.observe(this@PopularCatalogFeedFragment, Observer { feedStatusChanged(it, 1) })
            // Receives a Pair of a Boolean and a username. true shows the label with the username
            // filled into the format string; false hides the label and refreshes every adapter
            // row. initViews posts the first pair.
            inviteReferralResultLive.observe(this@PopularCatalogFeedFragment, Observer { data ->
                val brcCustomer = data as Pair<*, *>
                if (brcCustomer.first as Boolean) {
                    brcLabel.visibility = View.VISIBLE
                    ctv_brc_username.text = getString(R.string.brc_label_username, brcCustomer.second)
                } else {
                    brcLabel.visibility = View.GONE
                    popularCatalogsAdapter.notifyDataSetChanged()
                }
            })
            // The Pair holds the load time as a Double? and the store name. The trace is started
            // and stopped right away, so the load time is carried only by the load_time metric,
            // truncated by toLong (1234.9 becomes 1234) and omitted when null.
            timeToLoadFeedLive.observe(this@PopularCatalogFeedFragment, Observer { data ->
                val data1 = data as Pair<*, *>
                val storeName = data1.second as String?
                val firstScreenLoadTime = data1.first as Double?
                val firstPageLoadTimeTrace = FirebasePerformance.getInstance().newTrace("time_launch_to_feed_first_pagination")
                firstPageLoadTimeTrace.start()
                firstPageLoadTimeTrace.putAttribute("store", storeName.orEmpty())
                firstScreenLoadTime?.let { firstPageLoadTimeTrace.putMetric("load_time", firstScreenLoadTime.toLong()) }
                firstPageLoadTimeTrace.stop()
            })

            personalizedTileEventsLive.observe(this@PopularCatalogFeedFragment, Observer {
                val model = it as PersonalizedTileEvents
                context?.let { context ->
                    val tileType = when (model.tileType) {
                        5 -> "ADD_TO_CART"
                        6 -> "WISHLISTED"
                        7 -> "RECENTLY_SHARED"
                        8 -> "RECENTLY_VIEWED"
                        else -> ""
                    }
                    // A missing position or count is logged as 0.
                    val position = model.position ?: 0
                    val count = model.noOfItems ?: 0

                    val trackingParams = HashMap<String, Any>()
                    with(trackingParams) {
                        put("TILE_TYPE", tileType)
                        put("POSITION", position)
                        put("PAGE_NAME", "APP_MAIN_FEED")
                        put("STORE_ID", AppUtils.getStoreId(context))
                        // Add-to-cart tiles report their count as products; every other type
                        // reports it as catalogs.
                        if (tileType == "ADD_TO_CART") {
                            put("NO_OF_PRODUCTS", count)
                        } else {
                            put("NO_OF_CATALOGS", count)
                        }
                    }

                    // The same event goes to AnalyticsTracker and also, as JSON, through
                    // logAnalyticsEvent. Any exception is reported and not rethrown.
                    try {
                        val analyticsToolManager = AnalyticsTracker.getInstance(context)
                        analyticsToolManager.logEvent("PERSONALISED_TILE_FETCHED", analyticsToolManager.convertProperties(trackingParams), true)
                        val proxyEventData = hashMapOf("eventName" to "PERSONALISED_TILE_FETCHED")
                        logAnalyticsEvent(context, Gson().toJson(proxyEventData), Gson().toJson(trackingParams))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.logException(e)
                    }

                }
            })
        }
        // If context is null at this point, the manager stays null and onResume never registers
        // the broadcast receiver.
        context?.let {
            localBroadcastManager = LocalBroadcastManager.getInstance(it)
        }
    }

    /**
     * Handles the Boolean streams, picked by type as listed in observeViewModel.
     */
    private fun feedStatusChanged(value: Boolean?, type: Int) {
        when (type) {
            // Starts the media service only for a non-null true value and an attached activity,
            // then stores false under IS_PLAY_WEL_COME_AUDIO. Because catalogsChanged type 1
            // re-posts that preference to this stream, later banner loads post false and do not
            // start the service again.
            0 -> {
                if (value != null) {
                    val localContext = activity
                    if (localContext != null && value) {
                        mediaPlayerIntent = Intent(localContext, MediaPlayerService::class.java)
                        localContext.startService(mediaPlayerIntent)
                        viewModel.userRepository.userPreferences.preferences.edit()
                                .putBoolean("IS_PLAY_WEL_COME_AUDIO", false).apply()
                    }
                }
            }
            // Any non-null value moves the welcome flow on. A dialog is built only for true with a
            // non-empty FIRST_POPUP_MESSAGE_TITLE and a context. Without a dialog,
            // checkForDalmeDex runs at once; with one, the dismiss listener is attached instead.
            1 -> {
                if (value != null) {
                    var dialog: MarginDialog? = null
                    if (value) {
                        val title = AppPreferences.getInstance(context).preferences.getString("FIRST_POPUP_MESSAGE_TITLE", "")
                        val message = AppPreferences.getInstance(context).preferences.getString("FIRST_POPUP_MESSAGE_DESCRIPTION", "")
                        val isTitleEmpty = title.isNullOrEmpty()
                        message.isNullOrEmpty()
                        if (!isTitleEmpty && context != null) {
                            dialog = MarginDialog(title, message, activity, context!!, 1,
                                    resources.getString(R.string.ok), null)
                        }
                    }
                    if (dialog == null) {
                        checkForDalmeDex()
                    } else {
                        dialog.buildCommonDialog().setOnDismissListener(FragmentDismissListener(this))
                    }
                }
            }
            2 -> {
                if (value != null) {
                    loadingProgress.visibility = if (value) View.VISIBLE else View.GONE
                }
            }
            // Stores the value even when it is null, then replays showPendingReferralPopup if an
            // earlier call was deferred.
            3 -> {
                feedDataSubscribed = value
                if (pendingLoadedFlag) showPendingReferralPopup()
            }
        }
    }

    /**
     * Ignores a null resource and a resource whose data is not a present map. Type 0 replaces the
     * category list with the "categoryHierarchy" entry. Type 1 appends banners, resets the page
     * and posts the welcome-audio preference to referralSuccessLive, which feeds feedStatusChanged
     * type 0. Type 2 appends a feed page.
     */
    private fun catalogsChanged(value: Any?, viewType: Int) {
        if (value == null) return
        val data = (value as Resource<*>).data as LinkedHashMap<*, *>? ?: return
        when (viewType) {
            0 -> {
                categoryHierarchyAdapter.clearItems()
                categoryHierarchyAdapter.addItems(data["categoryHierarchy"] as List<IxbeTixCategory>)
            }
            1 -> {
                popularCatalogsAdapter.addData(data as Map<String, Any>)
                popularCatalogsAdapter.setCurrentPage(0)
                viewModel.referralSuccessLive.postValue(viewModel.userRepository.userPreferences.preferences
                        .getBoolean("IS_PLAY_WEL_COME_AUDIO", false))
            }
            2 -> {
                popularCatalogsAdapter.addData(data as Map<String, Any>)
            }
        }

    }

    /**
     * Type 0 saves the default margin percentage and returns early when the value is null. Type 1
     * removes the adapter row whose index the broadcast receiver posted to offsetLive.
     */
    private fun feedValueChanged(value: Any?, type: Int) {
        val resource = value as Resource<*>?
        when (type) {
            0 -> {
                val resultInt = (resource?.data as Int?) ?: return
                AppPreferences.getInstance(context).preferences.edit()
                        .putInt("DEFAULT_MARGIN_PERCENT", resultInt).apply()
            }
            1 -> popularCatalogsAdapter.removeItem(resource?.data as Int)
        }
    }

    /**
     * Also posts the initial invite-referral pair at the end, which makes the observer registered
     * in observeViewModel set the label's state.
     */
    override fun initViews(view: View) {
        trackScreen()
        // The integer passed to each click listener selects which action that listener performs
        // for this fragment.
        wishListButton.setOnClickListener(ToolbarClickListener(0, navigationBar, this))
        cartRealativeLayout.setOnClickListener(ToolbarClickListener(1, navigationBar, this))
        val searchClickListener = ToolbarClickListener(2, navigationBar, this)
        val searchImageClickListener = ToolbarClickListener(3, navigationBar, this)
        val micClickListener = FragmentClickListener(0, this)
        // When isSearchGifEnabled is set, both mic views load the animated voice-search GIF;
        // otherwise both load the static mic drawable.
        if (AppPreferences.getInstance(navigationBar.context).preferences.getBoolean("isSearchGifEnabled", false)) {
            loadVoiceSearchAnimation(toolbar_mic_icon)
            loadVoiceSearchAnimation(mic_icon)
        } else {
            loadMicIcon(toolbar_mic_icon)
            loadMicIcon(mic_icon)
        }

        search_layout.setOnClickListener(searchClickListener)
        toolbar_search_layout.setOnClickListener(searchClickListener)

        search_image.setOnClickListener(searchImageClickListener)
        toolbar_search_image.setOnClickListener(searchImageClickListener)

        mic_icon.setOnClickListener(micClickListener)
        toolbar_mic_icon.setOnClickListener(micClickListener)

        backArrow.setOnClickListener(FragmentClickListener(1, this))
        singleTitle.text = getString(com.ixneto.R.string.app_name)
        singleTitle.setTypeface(null, Typeface.BOLD)
        backArrow.setImageDrawable(AppCompatResources.getDrawable(navigationBar.context, R.drawable.ic_menu_feed_dark))
        navigationBar.setBackgroundColor(ContextCompat.getColor(navigationBar.context, R.color.white))
        val cartCountTV = tvCartCount
        val userCartList = AppUtils.getCartItems(navigationBar.context)
        // The cart badge is hidden when the cart is empty and otherwise shows the number of items.
        if (userCartList.size == 0) {
            cartCountTV.visibility = View.GONE
        } else {
            cartCountTV.visibility = View.VISIBLE
            cartCountTV.text = AppUtils.getCartItems(navigationBar.context).size.toString()
        }
        CartCountListener(lifecycle, cartCountTV, navigationBar.context)

        popularCatalogsAdapter.pageListener = this
        WishlistEventListener(lifecycle, viewModel, popularCatalogsAdapter, context, this)
        // Must be created before the recycler setup below, which dereferences it with !!.
        throttleUtility = ThrottleUtilityForMap(lifecycle, viewModel)
        viewModel.currentClassName = viewType
        with(feedRecyclerView) {
            popularCatalogsAdapter.visibleItemThreshold = 2
            this.layoutManager = linearLayoutManager
            adapter = popularCatalogsAdapter
            setItemViewCacheSize(10)
            // Publishes the starting visible range. Before the first layout both positions can be
            // RecyclerView.NO_POSITION (-1).
            throttleUtility!!.publishVisibleState(VisibleState(linearLayoutManager.findFirstCompletelyVisibleItemPosition(),
                    linearLayoutManager.findLastCompletelyVisibleItemPosition()))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    scrollListener?.onScrolled(recyclerView, dx, dy)
                    // The navigation bar is marked selected only while the list is at the top,
                    // that is, when it cannot scroll up any further.
                    navigationBar.isSelected = !this@with.canScrollVertically(-1)
                    this@with.layoutManager?.let { layoutManager ->
                        val manager = layoutManager as LinearLayoutManager
                        // Asks for the next page only while scrolling down with the final item
                        // visible, the progress value known and exactly false, and hasMore true.
                        // For example, with itemCount 20 and last visible position 19, 19 + 1 =
                        // 20, so a page is requested.
                        if (manager.itemCount > 0 && manager.itemCount == manager.findLastVisibleItemPosition() + 1
                                && dy > 0) {
                            with(viewModel) {
                                if (isProgressVisibleLive.value != null && isProgressVisibleLive.value == false && hasMore) {
                                    requestNextPage()
                                }
                            }
                        }
                        // The scroll-to-top button appears once the last visible position is above
                        // 4, which means from the sixth row on.
                        scrollToTop.visibility = if (manager.findLastVisibleItemPosition() > 4) View.VISIBLE else View.INVISIBLE
                    }
                    // Reset on each scroll, because onActivityResult can change viewType after a
                    // filter.
                    viewModel.currentClassName = viewType
                    popularCatalogsAdapter.trackVisibleItems()
                    throttleUtility!!.publishVisibleState(VisibleState(linearLayoutManager.findFirstCompletelyVisibleItemPosition(),
                            linearLayoutManager.findLastCompletelyVisibleItemPosition()))
                }
            })
        }
        // Jumps to row 2 first so that the smooth scroll to 0 stays short from anywhere in a long
        // list, then expands the app bar.
        scrollToTop.setOnClickListener {
            feedRecyclerView.scrollToPosition(2)
            feedRecyclerView.smoothScrollToPosition(0)
            app_bar_layout.setExpanded(true)
            scrollToTop.visibility = View.GONE
        }

        // Opening or closing the rating prompt both stamp the current time, so checkRatingPrompt
        // keeps it hidden for the rest of that calendar day.
        this.layoutStars.setOnClickListener {
            startActivity(Intent(view.context, RatingOrderActivity::class.java))
            llRatingPrompt.visibility = View.GONE
            AppPreferences.getInstance(view.context).putLong(ratingPromptTimeKey,
                    System.currentTimeMillis())
        }

        this.ivCloseRatingPrompt.setOnClickListener {
            llRatingPrompt.visibility = View.GONE
            AppPreferences.getInstance(view.context).putLong(ratingPromptTimeKey,
                    System.currentTimeMillis())
        }

        // Builds the search hint from two strings, colouring the second part dark grey when a
        // context is available.
        val textHint = getString(R.string.SEARCHBAR_hint_search_product)
        val cs = SpannableStringBuilder(textHint)
        val itemString = getString(R.string.SEARCHBAR_hint_item)
        val searchHint = if (context != null) {
            cs.append(itemString.foregroundColor(ContextCompat.getColor(context!!, R.color.text_dark_grey)).toSpannable())
        } else {
            cs.append(itemString.toSpannable())
        }
        search_input.text = searchHint

        // Computes how far the app bar has collapsed, as a percentage. For example, with height
        // 400 and offset -100 the result is 25, so the toolbar search shows and the title hides;
        // offset -96 gives 24, which is not above 24, so the title stays.
        app_bar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (Math.abs(verticalOffset) > 0) {
                val percentage = (Math.abs(verticalOffset).toFloat() / Math.abs(appBarLayout.height)) * 100
                if (percentage > 24) {
                    toolbar_search_layout.visibility = View.VISIBLE
                    singleTitle.visibility = View.INVISIBLE
                } else {
                    toolbar_search_layout.visibility = View.INVISIBLE
                    singleTitle.visibility = View.VISIBLE
                }
            } else {
                toolbar_search_layout.visibility = View.INVISIBLE
                singleTitle.visibility = View.VISIBLE

            }
        })

        // Measures the default display's width and gives it to the category adapter before the
        // adapter is attached.
        with(categoryHierarchyRecyclerView) {
            with(categoryHierarchyAdapter) {
                val displayMetrics = DisplayMetrics()
                activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
                this.screenWidth = displayMetrics.widthPixels
            }
            adapter = categoryHierarchyAdapter
        }

        // Clears the invite referral in the view model and logs the cancel-cross click to both
        // analytics paths.
        civ_brc_cancel.setOnClickListener {
            viewModel.resetInviteReferral()
            context?.let {
                val trackingParams = HashMap<String, Any>()
                with(trackingParams) {
                    put("VIEW_NAME", "BRC_CANCEL_CROSS")
                    put("VIEW_TYPE", "IMAGE_VIEW")
                }
                try {
                    val analyticsToolManager = AnalyticsTracker.getInstance(it)
                    analyticsToolManager.logEvent("USER_CLICKED_VIEW", analyticsToolManager.convertProperties(trackingParams), true)
                    logAnalyticsEvent(it, Gson().toJson(hashMapOf("eventName" to "USER_CLICKED_VIEW")), Gson().toJson(trackingParams))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.logException(e)
                }
            }
        }

        with(viewModel) {
            // A null from the repository is treated as "not from BRC", with an empty username.
            val isBrcActive = userRepository.isFromBrc() ?: false
            val brcUsername = userRepository.getBrcUsername() ?: ""
            inviteReferralResultLive.postValue(Pair(isBrcActive, brcUsername))

        }
    }

    /**
     * Hides the scroll-to-top button; onCancel below shows it again.
     */
    override fun onDismiss() {
        scrollToTop.visibility = View.INVISIBLE
    }

    /**
     * The screen-flow event is sent with AnalyticsErrorReporter.label as it was before this call,
     * and only afterwards are the current page name and label updated to this screen.
     */
    override fun trackScreen() {
        try {
            pageName = "REACT_RESELLER_FEED"
            subPageName = "REACT_RESELLER_FEED"
            trackingParams = HashMap()
            trackingParams["SUB_PAGE_NAME"] = subPageName
            storePrefs.sendScreenFlowEvent(pageName, trackingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.currentPageName = pageName
            AnalyticsErrorReporter.label = subPageName
        } catch (e: Exception) {
            AnalyticsErrorReporter.logException(e)
        }
    }

    /**
     * Returns at once if there is no activity or it is finishing, and signals onFeedReady when
     * hosted by MainFeedActivity. When either update flag is set, neither the coach mark nor the
     * referral popup runs. Otherwise the coach mark is shown only if it is enabled, not yet seen
     * and configured as non-blank; in every other case the referral popup path runs.
     */
    fun checkForDalmeDex() {
        if (activity == null || activity?.isFinishing == true) return
        if (activity is MainFeedActivity)
            (activity as MainFeedActivity).onFeedReady()
        val isForceUpdateRequested = AppPreferences.getInstance(activity).preferences.getBoolean("FORCE_UPDATE_REQUIRED", false)
        val isSuggestedUpdateRequested = AppPreferences.getInstance(activity).preferences.getBoolean("SUGGESTED_UPDATE_REQUIRED", false)
        if (!isForceUpdateRequested && !isSuggestedUpdateRequested) {
            val showFeedDalmeDex = AppPreferences.getInstance(context).preferences.getBoolean("SHOW_FEED_COACH_MARKS", false)
            val seenDalmeDex = AppPreferences.getInstance(context).preferences.getString("SEEN_COACH_MARKS", "").contains(coachMarkId)
            val containsCoachMark = AppPreferences.getInstance(context).preferences.getString("REMOTE_CONFIG_COACH_MARKS", "").isNullOrBlank().not()
            if (!showFeedDalmeDex || seenDalmeDex || !containsCoachMark)
                showPendingReferralPopup()
            else
                showDalmeDex()
        }
    }

    /**
     * Saves the anchor position for an unseen coach mark. If showDalmeDex ran before the
     * position was known, it is retried now.
     */
    override fun onSelectItem(position: Int) {
        // A position is stored only while the coach mark is still unseen; a deferred showDalmeDex
        // is retried with it.
        if (!AppPreferences.getInstance(context).preferences.getString("SEEN_COACH_MARKS", "").contains(coachMarkId)) {
            pendingCoachMarkPosition = position
            if (dalmeDexPending) showDalmeDex()
        }
    }

    /**
     * Forwards the subscription state to popupView once it is known. Until then it sets
     * pendingLoadedFlag so that feedStatusChanged type 3 can call this again.
     */
    fun showPendingReferralPopup() {
        val isSubscribed = feedDataSubscribed
        if (isSubscribed != null) {
            popupView?.setProgressVisible(isSubscribed)
        } else {
            pendingLoadedFlag = true
        }
    }

    /**
     * Restores the scroll-to-top button, removes the touch-blocking overlay and turns off the
     * popup's progress.
     */
    override fun onCancel() {
        scrollToTop.visibility = View.VISIBLE
        view_ui_block.visibility = View.GONE
        popupView?.setProgressVisible(false)
    }

    /**
     * Parses the remote coach-mark JSON. Malformed JSON is recorded and treated as no coach marks,
     * and an empty or missing list falls through to the referral popup.
     */
    fun showDalmeDex() {
        val remoteConfigDalmeDex = AppPreferences.getInstance(context).preferences.getString("REMOTE_CONFIG_COACH_MARKS", "")
        val dalmeDex = try {
            Gson().fromJson(remoteConfigDalmeDex, DalmeDexResponse::class.java)
        } catch (e: JsonSyntaxException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
        if (dalmeDex?.dalmeDex?.isNotEmpty() == true) {
            // The overlay blocks touches and is hidden after 3000 ms, but only if the view still
            // exists and the activity is not finishing.
            view_ui_block.visibility = View.VISIBLE
            Handler().postDelayed({ if (view_ui_block != null && activity != null && activity?.isFinishing == false) view_ui_block.visibility = View.GONE }, 3000
            )
            // With a known anchor, the coach mark gets this fragment's id and its runnable is
            // posted after 720 ms. Without an anchor, dalmeDexPending is set and onSelectItem
            // calls this method again.
            pendingCoachMarkPosition?.let {
                dalmeDex?.id = coachMarkId
                Handler().postDelayed(DalmeDexRunnable(this, it, dalmeDex!!), 720)
            } ?: run { dalmeDexPending = true }
        } else {
            showPendingReferralPopup()
        }
    }

    /**
     * The flag must be cleared before checkRatingPrompt runs, because that method returns without
     * doing anything while the credit popup counts as showing. Requires an attached context.
     */
    fun dismissCreditSlider(animResId: Int) {
        animateCreditTimerPopup(animResId)
        with(context!!) {
            val trackingParams = HashMap<String, Any>()
            with(trackingParams) {
                put("PAGE_NAME", "REACT_RESELLER_FEED")
                put("VIEW_TYPE", "EXPIRY_CREDIT_SLIDER")
            }
            try {
                val analyticsToolManager = AnalyticsTracker.getInstance(this)
                analyticsToolManager.logEvent("DISMISS_CREDIT_SLIDER", analyticsToolManager.convertProperties(trackingParams), true)
                logAnalyticsEvent(this, Gson().toJson(hashMapOf("eventName" to "DISMISS_CREDIT_SLIDER")), Gson().toJson(trackingParams))
            } catch (e: Exception) {
                AnalyticsErrorReporter.logException(e)
            }
        }
        isCreditPopupShowing = false
        checkRatingPrompt()
        layout_credit_timer_popup.visibility = View.GONE
    }

    /**
     * Loads the static mic icon with disk caching off. It needs an attached activity.
     */
    fun loadMicIcon(view: CustomAppCompatImageView) {
        with(activity!!) {
            Glide.with(this).load(R.drawable.ic_mic).fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.ic_mic).into(view)
        }
    }

    /**
     * Loads the voice-search animation as a GIF with disk caching off. It needs an attached
     * activity.
     */
    fun loadVoiceSearchAnimation(view: CustomAppCompatImageView) {
        with(activity!!) {
            Glide.with(this).asGif().load(R.raw.voice_search_anim).diskCacheStrategy(DiskCacheStrategy.NONE).into(view)
        }
    }

    /**
     * The animation shows the red heart while it plays and the plain heart when it ends. It runs
     * only when not paused, not a reset, and when the host activity, cast to MainFeedActivity,
     * reports POPULAR as its current tab, compared case-insensitively.
     */
    override fun onWishListIconChanged(reset: Boolean) {
        val animScale = AnimationUtils.loadAnimation(activity, R.anim.scale_animation)
        animScale.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(arg0: Animation) {

            }

            override fun onAnimationEnd(arg0: Animation) {
                wishListButton.setImageDrawable(AppUtils.getDrawableCompat(R.drawable.ic_heart, activity))
            }

            override fun onAnimationStart(arg0: Animation) {
                wishListButton.setImageDrawable(AppUtils.getDrawableCompat(R.drawable.ic_heart_red, activity))
            }
        })
        if (!isPaused && !reset) {
            val activity = activity as MainFeedActivity
            if (activity.currentTab.equals("POPULAR", true)) {
                wishListButton.startAnimation(animScale)
            }
        }
    }

    /**
     * Does nothing while the credit popup is showing or rateFlag is null. false hides the prompt.
     * true shows it only if no time is stored (0) or the stored time is not today: a stamp from
     * yesterday shows it, while one from earlier today leaves it as it is.
     */
    fun checkRatingPrompt() {
        if (!isCreditPopupShowing) {
            rateFlag?.let {
                val lastRatingPromptPromptTime = AppPreferences.getInstance(this.view?.context).getLong(ratingPromptTimeKey)
                val shouldShowRatingPrompt = lastRatingPromptPromptTime == 0L || !DateUtils.isToday(lastRatingPromptPromptTime)

                if (it.not()) llRatingPrompt?.visibility = View.GONE
                else if (shouldShowRatingPrompt) llRatingPrompt?.visibility = View.VISIBLE
            }
        }
    }

    fun animateCreditTimerPopup(id: Int) {
        // Plays the given animation resource on the credit-timer popup. Requires the fragment's
        // view to exist.
        layout_credit_timer_popup.startAnimation(AnimationUtils.loadAnimation(view!!.context, id))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 16 is the filter screen started by the EVENT_FILTER_CLICKED broadcast. The
        // result's APPLIED_FILTER extra becomes the filter, and anything that is not a Filter
        // becomes null.
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            with(viewModel) {
                filter = data?.extras?.get("APPLIED_FILTER") as? Filter
            }
            popularCatalogsAdapter.removeDataFrom(1)
            // A non-empty filter marks the view as category-filtered, and an empty or null filter
            // keeps it as the catalog feed.
            viewType = if (viewModel.filter?.isEmpty() == false) "CATEGORY_FILTERED_CATALOG" else "CATALOG_FEED"
            popularCatalogsAdapter.setSearchTerm(viewType)
            with(viewModel) {
                this.filter = viewModel.filter
                paginationKey = 0L
                hasMore = true
                offset = 0
                requestNextPage()
            }
            // A non-empty filter sets the filtered screen name and tracks the applied filter;
            // otherwise the feed load and render timers are reset to 0.
            if (viewModel.filter?.isEmpty() == false) {
                activity?.let {
                    val analyticsToolManager = AnalyticsTracker.getInstance(context)
                    analyticsToolManager.setCurrentScreen("FILTERED_REACT_RESELLER_FEED")
                    EventTracker(it).trackFilterApplied("REACT_RESELLER_FEED", viewModel.filter)
                }
            } else {
                AnalyticsErrorReporter.feedFirstLoadTime = 0f
                AnalyticsErrorReporter.feedFirstRenderTime = 0f
            }
        } else if (requestCode == voiceSearchRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // Only the first recognition result is passed on to SearchActivity, along with the
            // voice-search redirect flags.
            val voiceSearchResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)

            startActivity(context?.let {
                val voiceSearchString: String = voiceSearchResults!![0]
                Intent(it, SearchActivity::class.java).apply {
                    putExtra("REDIRECT_TO_VOICE_SEARCH", true)
                    putExtra("REDIRECT_TO_VOICE_SEARCH_DATA", voiceSearchString)
                }
            })
        }
    }

    /**
     * Unregisters the receiver again when the fragment is destroyed; any Error thrown by the call
     * is swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            localBroadcastManager?.unregisterReceiver(feedReceiver)
        } catch (e: Error) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the welcome-audio service if feedStatusChanged type 0 started it.
        mediaPlayerIntent?.let {
            activity?.stopService(it)
        }
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        // Paired with the registration in onResume, so feed broadcasts are handled only while the
        // fragment is resumed.
        localBroadcastManager?.unregisterReceiver(feedReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Clears any heart animation still running and registers the receiver for the three feed
        // actions.
        isPaused = false
        wishListButton?.clearAnimation()
        localBroadcastManager?.let {
            it.registerReceiver(feedReceiver, IntentFilter().apply {
                addAction("CFT_CLICKED_ACTION")
                addAction("EVENT_FILTER_CLICKED")
                addAction("EVENT_FILTER_CLEAR")
            })
        }
        // With no filter or an empty one, the feed load and render timers are reset to 0 while an
        // activity is attached.
        if (viewModel.filter == null || viewModel.filter?.isEmpty() == true) {
            if (activity != null) {
                AnalyticsErrorReporter.feedFirstLoadTime = 0f
                AnalyticsErrorReporter.feedFirstRenderTime = 0f
            }
        }

        with(viewModel) {
            // Clears the invite referral whenever the user repository reports the user as not
            // coming from BRC.
            if (!userRepository.isFromBrc()!!) resetInviteReferral()
        }
    }
}
