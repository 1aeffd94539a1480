/*
 * Hosts the main feed: a bottom navigation bar, a side drawer and one fragment container whose
 * visible fragment is tracked in currentFragment. Tab taps go through NavigationListener, which
 * posts one-shot events to MainFeedPopupViewModel. observeViewModel routes those events to
 * EventObserver or FeedbackObserver, which swap fragments or open screens back on this activity.
 * Popups are sequenced through shared flags: firstLoad holds back the wallet-reward and
 * expiring-credit popups, popupShown limits the reward list to one showing per fetched response,
 * and expiringCredits is cleared once its slider is shown. Back presses return to the popular tab,
 * or, from that tab, may show an exit popup before finishing.
 */
package com.o1.shop.ui.mainFeed

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.o1.dash101.R
import com.o1.shop.ui.search.SearchActivity
import com.o1.shop.ui.sideMenu.SideMenuFragment
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.utils.DynamicImageView
import com.o1.shop.utils.TimerUtils
import com.melvevia.client.remote.response.WalletRewardsPopupResponse
import com.ixneto.catalogs.ExitIntentResponse
import com.ixneto.wallet.ExpiringCredits
import com.ixneto.wallet.PopupListModel
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.ClientProvider
import app.factory.isSdkAtLeast
import app.factory.logAnalyticsEvent
import app.factory.openDestinationScreen
import app.inventory.widgets.getDrawable
import app.feedback.MainFeedPopupViewModel
import app.feedback.PopupNetworkProvider
import app.feedback.RatingFeedbackDialog
import app.feedback.RatingFeedbackListener
import app.feedback.MainFeedCallback
import app.feedback.PopupView
import app.user.injection.UserDependencies
import app.ui.base.BaseActivity
import app.util.ViewModelFactory
import app.util.AppPreferences
import app.util.AppUtils
import app.util.AnalyticsTracker
import app.util.AnalyticsErrorReporter
import app.util.BackStackHolder
import app.ui.decor.Event
import app.analytics.AnalyticsEvent
import app.analytics.Platform
import app.analytics.AppAnalyticsManager
import app.core.bundle.UiUtils
import app.catalog.feed.PopularCatalogFeedFragment
import app.catalog.feed.CreditTimerPopup
import app.catalog.feed.SlideDownClickListener
import app.catalog.feed.SlideUpAnimationListener
import app.catalog.shared.SharedCatalogFeedFragment
import app.help.ui.HelpFragment
import app.sideMenu.SideMenuDrawerListener
import app.order.dialog.ImagePopupDialog
import app.order.dialog.PopupDismissClickListener
import app.order.dialog.WalletRewardsPopupDialog
import app.order.dialog.PopupImageClickListener
import app.order.dialog.ExitConfirmDialog
import unnamed.StepSelectClickListener
import org.json.JSONObject
import java.util.Locale
import java.util.Stack
import java.util.concurrent.TimeUnit

@Suppress("DEPRECATION")
class MainFeedActivity : BaseActivity<MainFeedPopupViewModel>(), PopupView, RatingFeedbackListener,
        SideMenuFragment.SideMenuListener {

    /**
     * Set from each wallet rewards response that carries it, and set to null by showCreditsPopup
     * once its slider has been handled.
     */
    private var expiringCredits: ExpiringCredits? = null


    /**
     * Read from the launch intent in initViews and reset to false there once the rating popup has
     * been opened.
     */
    private var showPlayStoreRating: Boolean = false

    private var drawerFragment: SideMenuFragment? = null
    /**
     * Becomes true only at the end of initViews, after the side menu fragment has received its
     * DrawerLayout and drawer listener.
     */
    var drawerInitialized = false

    /**
     * Filled by showTitle and passed to ImagePopupDialog in setProgressVisible; it stays empty
     * until showTitle runs.
     */
    private var sourcePageName: String = ""
    /**
     * True once the reward popup list has been shown; each new wallet rewards response resets it
     * so that response's list can show.
     */
    private var popupShown = false
    private var pddVisible = false
    /**
     * Written by showPopularCatalogs, showHelpTab and EventObserver as the user moves between
     * tabs; switching to collections leaves it as it was.
     */
    var currentTab: String = "POPULAR"
    /**
     * While true, showCreditsPopup does nothing. It is cleared by setProgressVisible, and by
     * showPopularCatalogs when the popular feed is already current.
     */
    private var firstLoad: Boolean = true
    /**
     * The fragment shown in R.id.containerFragment. Every fragment switch hides it and then
     * replaces it, and most popup logic runs only when it is a PopularCatalogFeedFragment.
     */
    var currentFragment: Fragment? = null
    /**
     * Latest reward popup list from the view model; showCreditsPopup shows it only when it is
     * non-empty.
     */
    private var popupList: List<PopupListModel>? = null

    override fun getLayoutRes(): Int {
        return R.layout.activity_main_feed
    }

    override fun injectComponent(component: ActivityComponent) {
        val viewModelComponent = component as ViewModelComponent
        // The provider is scoped to activityModule.activity, so that owner gets the same view
        // model instance across configuration changes. The factory receives its scheduler,
        // disposables, error mapper, preferences, and popup and user network providers from the
        // parent component.
        viewModel = ViewModelProvider(viewModelComponent.activityModule.activity, ViewModelFactory(MainFeedPopupViewModel::class, ClientProvider(viewModelComponent.parent.schedulerProvider(),
                viewModelComponent.parent.compositeDisposable(), viewModelComponent.parent.networkErrorMapper(),
                viewModelComponent.parent.storePreferencesRepository(),
                PopupNetworkProvider(viewModelComponent.parent.networkService(), viewModelComponent.parent.storePreferencesRepository()),
                UserDependencies(viewModelComponent.parent.networkService(), viewModelComponent.parent.storePreferencesRepository())))).get(MainFeedPopupViewModel::class.java)
    }

    /**
     * EventObserver numbers map as follows: 0 shared catalogs, 1 category list, 2 your catalogs
     * screen, 3 popular feed, 4, 5 and 6 help tabs -1, 2 and 1, 7 collections, 8 weekly bonus, 9
     * orders. FeedbackObserver 0 is the rating popup and 1 the thanks toast.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel!!.ratingSubmittedLiveData.observe(this, FeedbackObserver(1, this))
        viewModel!!.defaultPopupLiveData.observe(this, EventObserver(3, this))
        // Only a non-null expiringCredits replaces the stored one, so a response without it keeps
        // credits from an earlier response. popupShown is reset before showCreditsPopup so the new
        // list may be shown even if an earlier one already was.
        viewModel!!.walletRewardsLiveData.observe(this, Observer<WalletRewardsPopupResponse?> { response ->
            response?.expiringCredits?.let { expiringCredits = it }
            popupShown = false
            response?.amount
            popupList = response?.popupList
            showCreditsPopup()
        })
        viewModel!!.learnLiveData.observe(this, EventObserver(4, this))
        viewModel!!.supportLiveData.observe(this, EventObserver(5, this))
        viewModel!!.faqLiveData.observe(this, EventObserver(6, this))
        viewModel!!.collectionListLiveData.observe(this, EventObserver(7, this))
        viewModel!!.weeklyBonusLiveData.observe(this, EventObserver(8, this))
        viewModel!!.garlaVoLiveData.observe(this, EventObserver(9, this))
        viewModel!!.sharedCatalogsLiveData.observe(this, EventObserver(0, this))
        viewModel!!.rewardsShownLiveData.observe(this, FeedbackObserver(0, this))
        // The pair is (show label, user name). The label is updated in whichever of the popular or
        // shared feeds is current, and only when that fragment's view already holds a brcLabel;
        // with any other fragment current, the value has no effect.
        viewModel!!.textDialogLiveData.observe(this, Observer<Pair<Boolean, String>> { brcLabelState ->
            val popularFragment = currentFragment
            if (popularFragment is PopularCatalogFeedFragment) {
                val showLabel = brcLabelState.first
                val userName = brcLabelState.second
                val brcLabel = popularFragment.view?.findViewById<View>(R.id.brcLabel)
                if (brcLabel != null) {
                    if (showLabel) {
                        brcLabel.visibility = View.VISIBLE
                        // requireView is reached only after view?.findViewById has found the
                        // label, so the view exists at this point.
                        popularFragment.requireView().findViewById<CustomTextView>(R.id.ctv_brc_username).text =
                                popularFragment.getString(R.string.brc_label_username, userName)
                    } else {
                        brcLabel.visibility = View.GONE
                        // Hiding the label also calls notifyDataSetChanged on the feed adapter so
                        // its items rebind.
                        popularFragment.popularCatalogsAdapter.notifyDataSetChanged()
                    }
                }
            }
            val sharedFragment = currentFragment
            if (sharedFragment is SharedCatalogFeedFragment) {
                val showLabel = brcLabelState.first
                val userName = brcLabelState.second
                val brcLabel = sharedFragment.view?.findViewById<View>(R.id.brcLabel)
                if (brcLabel != null) {
                    if (showLabel) {
                        brcLabel.visibility = View.VISIBLE
                        sharedFragment.requireView().findViewById<CustomTextView>(R.id.ctv_brc_username).text =
                                sharedFragment.getString(R.string.brc_label_username, userName)
                    } else {
                        brcLabel.visibility = View.GONE
                        sharedFragment.sharedCatalogsAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
        viewModel!!.walletTipLiveData.observe(this, EventObserver(1, this))
        viewModel!!.feedbackLiveData.observe(this, EventObserver(2, this))
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val navigationView = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        val menuNavigation: BottomNavigationMenuView = navigationView.getChildAt(0) as BottomNavigationMenuView
        // Each bottom navigation item's large label has its padding removed. On API 23 and above
        // it also gets the simple break strategy with hyphenation off, since those settings only
        // exist from that level.
        for (i in 0 until menuNavigation.childCount) {
            val iconToRemove: View? =
                    (menuNavigation.getChildAt(i) as BottomNavigationItemView).findViewById(R.id.largeLabel)
            if (iconToRemove is TextView) {
                if (isSdkAtLeast(23)) {
                    iconToRemove.breakStrategy=Layout.BREAK_STRATEGY_SIMPLE
                    iconToRemove.hyphenationFrequency=Layout.HYPHENATION_FREQUENCY_NONE
                }
                iconToRemove.setPadding(0, 0, 0, 0)
            }
        }
        // The listener must be attached before selectPopularTab, because selecting the item is
        // what posts the popular-feed event through NavigationListener.
        setupBottomNavigation()
        selectPopularTab()
        // With no extras at all, the view model's popupCode is left untouched.
        if (intent.extras != null) {
            // An image URI in the launch intent is forwarded to SearchActivity, which opens on top
            // of the feed.
            if (intent.extras!!.containsKey("IMAGE_URI")) {
                val content = intent.extras!!.getString("IMAGE_URI")
                val dataIntent = Intent(this, SearchActivity::class.java)
                if (content != null) {
                    dataIntent.putExtra("IMAGE_URI", content)
                }
                startActivity(dataIntent)
            }

            if (intent.extras!!.containsKey("SHOW_PLAYSTORE_RATING_POPUP")) {
                showPlayStoreRating = intent.extras!!.getBoolean("SHOW_PLAYSTORE_RATING_POPUP")
            }

            when {
                // Only the first matching key is honoured: a destination screen id wins over the
                // collection list, which wins over the category tab. Extras with none of these
                // keys set popupCode to defaultScreenId, which is -1.
                intent.extras!!.containsKey("DESTINATION_SCREEN_ID") -> {
                    destinationScreenId = intent.extras!!.getInt("DESTINATION_SCREEN_ID")
                    viewModel!!.popupCode = destinationScreenId
                }
                intent.extras!!.containsKey("SHOW_COLLECTION_LIST") -> viewModel!!.collectionListLiveData.postValue(Event(true))
                intent.extras!!.containsKey("SHOW_CATEGORY_TAB") -> {
                    val bottomNavigation = findViewById<BottomNavigationView>(R.id.bottomNavigation)
                    // Selecting the category item already posts walletTipLiveData through
                    // NavigationListener. The extra post makes no further change, because
                    // EventObserver type 1 skips the switch once CategoryListFragment is current.
                    bottomNavigation.selectedItemId = R.id.itemCategory
                    viewModel!!.walletTipLiveData.postValue(Event(true))
                }
                else -> viewModel!!.popupCode = defaultScreenId
            }

        }

        // These analytics sources are pushed on every initViews; onResume later pops only the
        // banner, custom tile, shared feed and collection feed entries.
        AnalyticsTracker.getInstance(this).pushSourceRealEstate("UNFILTERED_FEED")
        AnalyticsTracker.getInstance(this).pushSourcePageName("REACT_RESELLER_FEED")
        // The flag comes from the intent above, so a popup requested through createRatingIntent
        // opens as the feed starts.
        if (showPlayStoreRating) {
            showRatingPopup("REACT_RESELLER_FEED")
            showPlayStoreRating = false
        }
        // The cast is non-null, so the layout must contain a SideMenuFragment under
        // fragment_navigation_drawer. The drawer layout is handed to the fragment before the
        // drawer listener is added.
        drawerFragment = supportFragmentManager.findFragmentById(R.id.fragment_navigation_drawer) as SideMenuFragment
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawerFragment!!.mDrawerLayout = drawerLayout
        drawerLayout.addDrawerListener(SideMenuDrawerListener(drawerFragment!!))
        drawerInitialized = true
        checkForUpdates()

    }

    fun openDrawer() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)

        drawer.openDrawer(GravityCompat.START)
    }

    /**
     * This is rebuilt whenever the help dot state changes: the listener copies showHelpDot when
     * constructed, so showHelpTab calls this again after clearing help_notification.
     */
    private fun setupBottomNavigation() {
        var showHelpDot: Boolean
        val navigationView = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        val itemPopular: MenuItem
        val itemHelp: MenuItem
        val itemOrders: MenuItem
        val itemShared: MenuItem
        val categoryItem: MenuItem
        // Clearing the tint list lets each item show its drawable's own colours, which
        // NavigationListener swaps between plain and blue variants.
        navigationView.itemIconTintList = null
        itemPopular = navigationView.menu.findItem(R.id.itemPopular)
        itemHelp = navigationView.menu.findItem(R.id.itemHelp)
        itemOrders = navigationView.menu.findItem(R.id.itemOrders)
        itemShared = navigationView.menu.findItem(R.id.itemShared)
        categoryItem = navigationView.menu.findItem(R.id.itemCategory)
        val sharedPreferences = AppPreferences.getInstance(this).preferences

        // The help dot shows until help_notification is set false, which showHelpTab does.
        showHelpDot = sharedPreferences.getBoolean("help_notification", true)
        navigationView.setOnNavigationItemSelectedListener(
                NavigationListener(navigationView, itemPopular, itemHelp, showHelpDot, categoryItem, itemOrders, itemShared, this))
    }

    /**
     * Setting selectedItemId runs the listener set in setupBottomNavigation, so this both
     * highlights the popular item and, through defaultPopupLiveData, shows the popular feed.
     */
    fun selectPopularTab() {
        val navigationView = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        navigationView.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.itemPopular
    }

    /**
     * When the popular feed is already current, this only clears firstLoad and retries the credit
     * popups. Otherwise it rewires the fragment's static hooks and swaps the feed in.
     */
    fun showPopularCatalogs() {
        currentTab = "POPULAR"
        if (currentFragment is PopularCatalogFeedFragment) {
            firstLoad = false
            showCreditsPopup()
        } else {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            var fragment = supportFragmentManager
                    .findFragmentByTag("PopularCatalogs") as PopularCatalogFeedFragment?
                val visibilityCallback: (Boolean) -> Unit =
                        {
                            val navigationView = findViewById<BottomNavigationView>(R.id.bottomNavigation)
                            val backMenu: MenuItem = navigationView.menu.findItem(R.id.itemOrders)
                            val icon = if (it) {
                                R.drawable.ic_orders_blue_dot
                            } else {
                                R.drawable.ic_orders
                            }
                            backMenu.icon = AppUtils.getCompatDrawable(icon, this)
                        }
                val bundle = Bundle()
                // Each call starts a fresh flag at true, captured by the new scroll listener, so
                // the bar is assumed visible whenever the feed is swapped in again.
                var isNavigationShowing = true
                // These are static hooks on the fragment class, set before the fragment is
                // created or shown again, so a fragment restored after recreation reports to this
                // activity. Any later instance sees the values written here.
                PopularCatalogFeedFragment.scrollListener = object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // A scroll event must move more than 10 pixels. A dy of 11 while the bar
                        // is visible slides it down over 400 ms and hides it, and a dy of -11
                        // while hidden slides it back up; moves from -10 to 10 change nothing.
                        if (dy > 10 && isNavigationShowing) {
                            val slideDownAnimation = AnimationUtils.loadAnimation(this@MainFeedActivity, R.anim.slide_down)
                            slideDownAnimation.duration = 400
                            findViewById<BottomNavigationView>(R.id.bottomNavigation).startAnimation(slideDownAnimation)
                            findViewById<BottomNavigationView>(R.id.bottomNavigation).visibility = View.GONE
                            isNavigationShowing = false
                        } else if (dy < -10 && !isNavigationShowing) {
                            val slideUpAnimation = AnimationUtils.loadAnimation(this@MainFeedActivity, R.anim.slide_up)
                            slideUpAnimation.duration = 400
                            slideUpAnimation.setAnimationListener(object : Animation.AnimationListener {
                                override fun onAnimationEnd(arg0: Animation) {
                                    // The bar becomes visible only when the slide-up ends, whereas
                                    // the slide-down branch hides it as soon as the animation
                                    // starts.
                                    findViewById<BottomNavigationView>(R.id.bottomNavigation).visibility = View.VISIBLE
                                }

                                override fun onAnimationRepeat(arg0: Animation) {

                                }

                                override fun onAnimationStart(arg0: Animation) {

                                }

                            })
                            findViewById<BottomNavigationView>(R.id.bottomNavigation).startAnimation(slideUpAnimation)
                            isNavigationShowing = true
                        }
                    }
                }
                PopularCatalogFeedFragment.popupView = this@MainFeedActivity
                // Called with true, the callback swaps the orders icon to its blue-dot variant;
                // with false, it restores the plain icon.
                PopularCatalogFeedFragment.onOrderNotificationChanged = visibilityCallback
            if (fragment == null) {
                fragment = PopularCatalogFeedFragment()
                fragment.arguments = bundle
                fragmentTransaction.add(R.id.containerFragment, fragment, "PopularCatalogs")
            } else {
                fragmentTransaction.show(fragment)
            }

            if (currentFragment != null)
                fragmentTransaction.hide(currentFragment!!)

            fragmentTransaction.commit()
            currentFragment = fragment
            // resetResellerState runs only when the popular feed is swapped in, not when it was
            // already current.
            viewModel!!.resetResellerState()
        }
    }

    fun showRatingPopup(sourcePageName: String) {
        val ratingFeedbackDialog = RatingFeedbackDialog(this, this, sourcePageName)
        ratingFeedbackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        ratingFeedbackDialog.setContentView(R.layout.layout_rate_on_playstore_popup)
        val lp = WindowManager.LayoutParams()
        // The window's existing attributes are copied first, so only height, width and gravity
        // change: full width, content height, centred.
        lp.copyFrom(ratingFeedbackDialog.window?.attributes)
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.CENTER
        ratingFeedbackDialog.window?.let {
            it.attributes = lp
            it.setBackgroundDrawable(getDrawable(ratingFeedbackDialog.mContext, R.drawable.border_radius_4dp))
        }

        ratingFeedbackDialog.ratingStarsView = ratingFeedbackDialog.findViewById(R.id.ratingStarsView)

        val dialogContext = ratingFeedbackDialog.mContext
        val map = HashMap<String, Any>()
        map.put("SOURCE_PAGE_NAME", sourcePageName)
        map.put("PAGE_NAME", "RATING_POPUP")
        // Analytics failures are reported and swallowed so the popup still opens.
        try {
            AnalyticsTracker.getInstance(dialogContext).sendEvent("PAGE_VIEWED", AnalyticsTracker.getInstance(dialogContext).buildEventProperties(map), true)
            logAnalyticsEvent(dialogContext, Gson().toJson(hashMapOf("eventName" to "PAGE_VIEWED")), Gson().toJson(map))
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
        // Views are looked up only after setContentView, and each star gets a
        // StepSelectClickListener with a zero-based index, from 0 for star1 to 4 for star5.
        ratingFeedbackDialog.star1 = ratingFeedbackDialog.findViewById(R.id.star1)
        ratingFeedbackDialog.star1!!.setOnClickListener(StepSelectClickListener(0, ratingFeedbackDialog))
        ratingFeedbackDialog.star2 = ratingFeedbackDialog.findViewById(R.id.star2)
        ratingFeedbackDialog.star2!!.setOnClickListener(StepSelectClickListener(1, ratingFeedbackDialog))
        ratingFeedbackDialog.star3 = ratingFeedbackDialog.findViewById(R.id.star3)
        ratingFeedbackDialog.star3!!.setOnClickListener(StepSelectClickListener(2, ratingFeedbackDialog))
        ratingFeedbackDialog.star4 = ratingFeedbackDialog.findViewById(R.id.star4)
        ratingFeedbackDialog.star4!!.setOnClickListener(StepSelectClickListener(3, ratingFeedbackDialog))
        ratingFeedbackDialog.star5 = ratingFeedbackDialog.findViewById(R.id.star5)
        ratingFeedbackDialog.star5!!.setOnClickListener(StepSelectClickListener(4, ratingFeedbackDialog))
        ratingFeedbackDialog.show()
        // Clearing SHOW_PLAYSTORE_RATINGS_POPUP stops onResume from feeding true into
        // rewardsShownLiveData again, which would reopen this popup through FeedbackObserver type
        // 0.
        UiUtils.saveBooleanPreference(viewModel!!.userRepository.userPreferences.preferences, "SHOW_PLAYSTORE_RATINGS_POPUP", false)

    }

    override fun setProgressVisible(isVisible: Boolean?) {
        // A null value counts as false. In either case firstLoad is cleared, so from here on
        // showCreditsPopup may run.
        val b = isVisible == true
        firstLoad = false
        pddVisible = b
        if (b) {
            // Nothing is shown if the activity is finishing.
            if (!isFinishing) {
                pageName = "PDD_POPUP_SCREEN"
                subPageName = "PDD_POPUP_SCREEN"
                pendingParams = HashMap()
                try {
                    // The screen flow is tracked as PDD_POPUP_SCREEN against
                    // AnalyticsErrorReporter's previous page, and currentPageName is then moved to
                    // the popup before the image popup opens.
                    pendingParams.put("SUB_PAGE_NAME", subPageName)
                    analytics.trackScreenFlow(pageName, pendingParams, AnalyticsErrorReporter.previousPageName)
                    AnalyticsErrorReporter.currentPageName = pageName
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
                val imagePopupDialog = ImagePopupDialog(sourcePageName, this@MainFeedActivity, MainFeedActivity::class.java.simpleName)
                val mainfeedCallback = MainFeedCallback(this@MainFeedActivity)
                imagePopupDialog.createPopup(mainfeedCallback)
            }
        } else {
            // When the progress popup is not shown, the credit popups get their turn right away.
            showCreditsPopup()
        }
    }

    /**
     * The popular feed has settled its first popup: the credit popups may follow (still held back
     * while firstLoad is set).
     */
    fun onFeedReady() {
        showCreditsPopup()
    }

    /**
     * Popups come in this order: nothing while firstLoad is set; then the reward list once per
     * response; otherwise, on the popular feed, the expiring credit slider if credits have an
     * expiry time. Only when there is no expiry time does the feed's rating prompt run.
     */
    fun showCreditsPopup() {
        if (!firstLoad) {
            // A null list counts as size 0, so only a non-empty list that has not been shown yet
            // opens the rewards dialog.
            if (popupList?.size ?: 0 > 0 && !popupShown) {
                WalletRewardsPopupDialog(popupList, this).createRewardsDialog()
                popupShown = true
            } else if (currentFragment is PopularCatalogFeedFragment) {
                val expiryTime = expiringCredits?.expiryTime
                if (expiryTime != null) {
                    val creditExpiryTimeStamp = expiryTime.toLong()
                    val fragment: PopularCatalogFeedFragment = currentFragment as PopularCatalogFeedFragment
                    // expiringCredits is non-null here because expiryTime was just read from it.
                    val credits = expiringCredits!!
                    val activityContext = fragment.activity
                    if (activityContext != null && !activityContext.isFinishing) {
                        val creditExpiryLabel: TextView
                        val layoutCreditsTimer: View
                        val imgCancelCredits: RelativeLayout
                        val creditExpiryDesc: TextView
                        val bodyText: String
                        // The amount is the title's first space-separated word, so a title of "50
                        // credits" gives "50"; the label below shows the rupee symbol followed by
                        // the whole title.
                        fragment.creditExpiryAmount = credits.title!!.split(" ")[0]
                        layoutCreditsTimer = fragment.requireView().findViewById<View>(R.id.layout_credit_timer_popup)
                        layoutCreditsTimer.visibility = View.VISIBLE

                        layoutCreditsTimer.findViewById<ConstraintLayout>(R.id.layout_label_timer_day).visibility = View.GONE
                        fragment.isCreditPopupShowing = true
                        creditExpiryLabel = layoutCreditsTimer.findViewById(R.id.titleText)
                        creditExpiryLabel.text = StringBuilder().append(layoutCreditsTimer.context.resources.getString(R.string.rupee_symbol)).append(credits.title).toString()
                        creditExpiryDesc = layoutCreditsTimer.findViewById(R.id.titleTextDesc)
                        creditExpiryDesc.text = credits.description
                        imgCancelCredits = layoutCreditsTimer.findViewById(R.id.cancelImageLayout)
                        // The last-seen time is stored as the slider is set up, even when it is
                        // then dismissed at once for a zero gap.
                        fragment.viewModel.setCreditSliderLastSeen(System.currentTimeMillis())
                        val utilsTimer = TimerUtils(layoutCreditsTimer.context, null)

                        val differenceDate = Math.abs(System.currentTimeMillis() - creditExpiryTimeStamp)
                        val seconds = differenceDate / 1000
                        val minutes = seconds / 60
                        val hours = minutes / 60
                        val days = hours / 24
                        // The text is built from the size of the gap between now and the expiry.
                        // For 90,061,000 ms that is 90,061 s, 1,501 min, 25 h and 1 day, read as
                        // "01 days 01 hrs 01 mins". For 3,723,000 ms, which is under a day, it
                        // reads "01 hrs 02 mins 03 secs". A gap of exactly 0 gives the
                        // end_of_timer string.
                        bodyText = if (differenceDate >= TimeUnit.DAYS.toMillis(1)) String.format(Locale.ENGLISH, "%02d days %02d hrs %02d mins", days, hours % 24, minutes % 60) else if (differenceDate == 0L) utilsTimer.context.resources.getString(R.string.end_of_timer) else String.format(Locale.ENGLISH, "%02d hrs %02d mins %02d secs", hours % 24, minutes % 60, seconds % 60)
                        val countDownTimerView = layoutCreditsTimer.findViewById<TimerUtils>(R.id.labelDiscountTimer)
                        // The countdown view runs from the raw expiryTime; bodyText is only a
                        // snapshot used for analytics and for the end check below.
                        countDownTimerView.startTimer(expiryTime)

                        val analyticsContext = layoutCreditsTimer.context
                        val map = HashMap<String, Any>()
                        map.put("PAGE_NAME", "REACT_RESELLER_FEED")
                        map.put("VIEW_TYPE", "EXPIRY_CREDIT_SLIDER")
                        map.put("CREDIT_EXPIRY_VALUE", fragment.creditExpiryAmount)
                        map.put("CREDIT_EXPIRY_TIME_LEFT", bodyText)
                        try {
                            AnalyticsTracker.getInstance(analyticsContext).sendEvent("EXPIRY_CREDIT_SHOWN", AnalyticsTracker.getInstance(analyticsContext).buildEventProperties(map), true)
                            logAnalyticsEvent(analyticsContext, Gson().toJson(hashMapOf("eventName" to "EXPIRY_CREDIT_SHOWN")), Gson().toJson(map))
                        } catch (e: Exception) {
                            AnalyticsErrorReporter.reportException(e)
                        }
                        // Only a zero gap produces end_of_timer, and in that case the slider is
                        // dismissed instead of animated in.
                        if (bodyText == layoutCreditsTimer.resources.getString(R.string.end_of_timer)) {
                            fragment.dismissCreditSlider(R.anim.credit_popup_slide_down)
                        } else {
                            //open animation

                            val slideUpAnimation = AnimationUtils.loadAnimation(layoutCreditsTimer.context, R.anim.credit_popup_slide_up)
                            val shakeAnimation = AnimationUtils.loadAnimation(layoutCreditsTimer.context, R.anim.shake_it)
                            layoutCreditsTimer.startAnimation(slideUpAnimation)
                            slideUpAnimation.setAnimationListener(SlideUpAnimationListener(layoutCreditsTimer, shakeAnimation))

                            layoutCreditsTimer.setOnTouchListener(CreditTimerPopup(layoutCreditsTimer, layoutCreditsTimer.context, fragment, credits))
                            imgCancelCredits.setOnClickListener(SlideDownClickListener(fragment, credits))
                        }
                    }
                    // Clearing the credits makes the slider one-shot per response. The early
                    // return skips the rating prompt on this call, even when the activity was
                    // finishing and nothing was shown.
                    expiringCredits = null
                    return
                }
                (if (currentFragment is PopularCatalogFeedFragment) (currentFragment as PopularCatalogFeedFragment) else null)?.checkRatingPrompt()
            }
        }
    }


    /**
     * tabId only reaches HelpFragment.newInstance on first creation; a Help fragment found by tag
     * is shown again on whatever tab it had.
     */
    fun showHelpTab(tabId: Int) {
        val sharedPref = AppPreferences.getInstance(this).preferences
        val editor = sharedPref.edit()
        // Clearing help_notification and rebuilding the navigation listener removes the help dot
        // from icons set on later tab changes.
        editor.putBoolean("help_notification", false)
        editor.apply()
        setupBottomNavigation()
        currentTab = "HELP"
        // When help is already current nothing is switched, although the preference and listener
        // above have still been reset.
        if (currentFragment is HelpFragment) {
            return
        } else {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            var fragment = supportFragmentManager
                    .findFragmentByTag("Help") as HelpFragment?
            if (fragment == null) {
                fragment = HelpFragment.newInstance(tabId)
                fragmentTransaction.add(R.id.containerFragment, fragment, "Help")
            } else {
                fragmentTransaction.show(fragment)
            }
            if (currentFragment != null)
                fragmentTransaction.hide(currentFragment!!)

            fragmentTransaction.commit()
            currentFragment = fragment
        }
    }

    /**
     * The dialog's rating and text go to the view model; ratingSubmittedLiveData, observed through
     * FeedbackObserver type 1, shows the thanks toast.
     */
    override fun onRatingFeedback(rating: Int, feedback: String) {
        viewModel!!.submitPlayStoreRatingAndFeedback(rating, feedback)
    }

    override fun showMessage(message: String?) {

    }

    /**
     * A null title is stored as an empty string; the value later becomes the source page of the
     * image popup.
     */
    override fun showTitle(message: String?) {
        sourcePageName = message.orEmpty()
    }

    override fun showToast(message: String?) {

    }

    override fun onSessionCleared() {

    }

    /**
     * Dismissing an update and needing none both trigger the same wallet rewards fetch, whose
     * response reaches walletRewardsLiveData and then showCreditsPopup.
     */
    override fun onUpdateDismissed() {
        viewModel!!.fetchWalletRewards()
    }

    override fun onNoUpdateRequired() {
        viewModel!!.fetchWalletRewards()
    }

    override fun setFeedbackButtonEnabled(enabled: Boolean?) {

    }

    override fun onReturnFromBackground() {

    }

    /**
     * Selecting the help item runs NavigationListener, which posts learnLiveData and opens help on
     * tab -1.
     */
    override fun onSideMenuAction() {
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        val navigationView = findViewById<BottomNavigationView>(R.id.bottomNavigation)
        navigationView.selectedItemId = R.id.itemHelp
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 798 with result 90 moves the help pager, and only while help is the current
        // fragment. Index 2 is zero-based, so the pager scrolls smoothly to its third page.
        if (requestCode == 798 && resultCode == 90) {
            if (currentFragment != null && currentFragment is HelpFragment) {
                val viewPager = currentFragment!!.requireView().findViewById<ViewPager2>(R.id.viewPager)
                viewPager.setCurrentItem(2, true)
            }
        }
    }

    /**
     * Holds the DESTINATION_SCREEN_ID extra read in initViews, and stays -1 when that extra is
     * absent.
     */
    var destinationScreenId: Int = -1
    private val defaultScreenId: Int = -1

    /**
     * On the popular feed, back may show the exit popup or finish the activity; on any other tab,
     * back returns to the popular feed instead of leaving.
     */
    override fun onBackPressed() {
        if (currentFragment is PopularCatalogFeedFragment) {
            val popupViewModel = viewModel!!
            val exitIntentString = popupViewModel.userRepository.userPreferences.preferences.getString("EXIT_INTENT_DATA", "")
            // Gson returns null for the empty default string, so a missing EXIT_INTENT_DATA
            // preference suppresses the popup through the null check below.
            var exitIntentResponse = GsonBuilder().create().fromJson(exitIntentString, ExitIntentResponse::class.java)
            // The popup is suppressed if it is disabled, if it was last shown within 12 /
            // popUpFrequency hours, or if the user is not a reseller. For example, a frequency of
            // 3 gives 4 hours. This uses integer division, so a frequency above 12 gives 0 hours,
            // and a frequency of 0 suppresses the popup.
            if (exitIntentResponse == null || !exitIntentResponse.enable
                    || exitIntentResponse.popUpFrequency == 0
                    || System.currentTimeMillis() - popupViewModel.userRepository.userPreferences.preferences.getLong("EXIT_INTENT_TIMESTAMP", 0L)
                    <= TimeUnit.HOURS.toMillis(12L / exitIntentResponse.popUpFrequency)
                    || !popupViewModel.userRepository.userPreferences.preferences.getBoolean("AB_PREF_MERCHANT_IS_RESELLER", false)) {
                exitIntentResponse = null
            }

            // Even an allowed popup needs actionInfo.actionData; without it, or when the popup is
            // suppressed, back finishes the activity.
            if (exitIntentResponse?.actionInfo?.actionData != null) {
                // actionData is parsed as a JSON object. A missing webUrl or screenInfo gives an
                // empty string and a missing screenId gives 0, and all three are passed to
                // openDestinationScreen.
                val json = JSONObject(exitIntentResponse.actionInfo?.actionData)
                val webUrl = json.optString("webUrl")
                val screenId = json.optInt("screenId")
                val screenInfo = json.optString("screenInfo")
                val exitConfirmDialog = ExitConfirmDialog(this, exitIntentResponse.imageUrl)
                val openScreenListener = DialogInterface.OnClickListener { dialog, _ ->
                    openDestinationScreen(this@MainFeedActivity, screenId, screenInfo, webUrl, 0L)
                    dialog.dismiss()
                }
                exitConfirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                exitConfirmDialog.setContentView(R.layout.layout_exit_intent_popup)
                // The popup cannot be dismissed by back or outside touches, only through the close
                // button or the image.
                exitConfirmDialog.setCanceledOnTouchOutside(false)
                exitConfirmDialog.setCancelable(false)
                val lp = WindowManager.LayoutParams()
                lp.copyFrom(exitConfirmDialog.window!!.attributes)
                lp.height = WindowManager.LayoutParams.MATCH_PARENT
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.gravity = Gravity.CENTER
                exitConfirmDialog.window!!.attributes = lp
                exitConfirmDialog.window!!.setBackgroundDrawable(exitConfirmDialog.context.resources.getDrawable(R.drawable.border_radius_4dp))
                exitConfirmDialog.findViewById<ImageView>(R.id.close).setOnClickListener(PopupDismissClickListener(exitConfirmDialog))
                val exitImage: ImageView = exitConfirmDialog.findViewById<DynamicImageView>(com.razorpay.R.id.image)
                exitImage.setOnClickListener(PopupImageClickListener(exitConfirmDialog, openScreenListener))
                // isDestroyed exists from API 17, so the image loads only on those versions and
                // only while this activity is alive.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!(exitConfirmDialog.mContext as MainFeedActivity).isDestroyed) {
                        Glide.with(exitConfirmDialog.mContext as FragmentActivity).load(exitConfirmDialog.imageUrl).into(exitImage)
                    }
                }
                val dialogContext = exitConfirmDialog.mContext
                val map = HashMap<String, Any>()
                try {
                    AnalyticsTracker.getInstance(dialogContext).sendEvent("EXIT_POPUP_SHOW", AnalyticsTracker.getInstance(dialogContext).buildEventProperties(map), true)
                    logAnalyticsEvent(dialogContext, Gson().toJson(hashMapOf("eventName" to "EXIT_POPUP_SHOW")), Gson().toJson(map))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
                // Besides the tracker event, the same EXIT_POPUP_SHOW name goes to
                // AppAnalyticsManager for the platform set on the event.
                val exitPopupEvent = AnalyticsEvent("EXIT_POPUP_SHOW")
                exitPopupEvent.forPlatforms(Platform.CLEVER_TAP)
                AppAnalyticsManager.getInstance().trackEvent(exitPopupEvent)
                exitConfirmDialog.show()
                // The timestamp is written when the popup is shown, which starts the quiet period
                // of 12 / popUpFrequency hours checked above.
                UiUtils.saveLongPreference(viewModel!!.userRepository.userPreferences.preferences, "EXIT_INTENT_TIMESTAMP", System.currentTimeMillis())
            } else
                finish()
        } else {
            // showPopularCatalogs swaps the fragment directly. selectPopularTab then updates the
            // bar, and its listener posts the same switch again, which finds the feed already
            // current.
            showPopularCatalogs()
            selectPopularTab()
            // Unless the source is the filtered feed (compared ignoring case), the analytics back
            // stack restarts holding only UNFILTERED_FEED.
            if (!AnalyticsTracker.getInstance(this).sourceRealEstate.equals("FILTERED_REACT_RESELLER_FEED", true)) {
                AnalyticsTracker.getInstance(this)
                BackStackHolder.getInstance().stack = Stack()
                BackStackHolder.getInstance().stack.push("UNFILTERED_FEED")
                AppPreferences.getInstance(this).putString("IS_FROM", "NA")
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // IS_FROM is reset on every resume, not only when returning from a particular screen.
        AppPreferences.getInstance(this).putString("IS_FROM", "NA")
        // Pop analytics sources left by banners, custom feed tiles and shared or collection feeds
        if (AnalyticsTracker.getInstance(this).sourceRealEstate.equals("BANNER", true))
            AnalyticsTracker.getInstance(this).popSourceRealEstate()

        if (AnalyticsTracker.getInstance(this).sourcePageName.equals("SHARED_FEED", true))
            AnalyticsTracker.getInstance(this).popSourcePageName()


        // At most one custom feed tile source is popped per resume, for whichever level is on top.
        if (AnalyticsTracker.getInstance(this).sourceRealEstate.equals("CUSTOM_FEED_TILE_L1", true)) {
            AnalyticsTracker.getInstance(this).popSourceRealEstate()
        } else if (AnalyticsTracker.getInstance(this).sourceRealEstate.equals("CUSTOM_FEED_TILE_L2", true)) {
            AnalyticsTracker.getInstance(this).popSourceRealEstate()
        } else if (AnalyticsTracker.getInstance(this).sourceRealEstate.equals("CUSTOM_FEED_TILE_L3", true)) {
            AnalyticsTracker.getInstance(this).popSourceRealEstate()
        }

        if (AnalyticsTracker.getInstance(this).sourcePageName.equals("COLLECTION_FEED", true)) {
            AnalyticsTracker.getInstance(this).popSourcePageName()
        }
        // Setting value dispatches at once to the active FeedbackObserver type 0, so a stored
        // SHOW_PLAYSTORE_RATINGS_POPUP of true opens the rating popup on each resume until
        // showRatingPopup clears it.
        viewModel!!.rewardsShownLiveData.value = viewModel!!.userRepository.userPreferences.preferences.getBoolean("SHOW_PLAYSTORE_RATINGS_POPUP", false)
        // Reselecting the popular item while it is current runs the already-current branch of
        // showPopularCatalogs, which clears firstLoad and retries the credit popups.
        if (currentFragment is PopularCatalogFeedFragment) {
            selectPopularTab()
        }
    }


    override fun showPopupType(popupType: Int?) {

    }

    object Intents {
        @JvmStatic
        fun createFeedIntent(context: Context): Intent {
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing feed activity forward and drops the
            // activities above it.
            return Intent(context, MainFeedActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }


        fun createCategoryIntent(context: Context): Intent {
            return Intent(context, MainFeedActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // The extra routes initViews to the category tab.
                putExtra("SHOW_CATEGORY_TAB", true)
            }
        }

        fun createRatingIntent(context: Context, showRating: Boolean): Intent {
            return Intent(context, MainFeedActivity::class.java).apply {
                // Unlike the other two intents, this one starts the feed as the root of a new task
                // and clears the old task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("SHOW_PLAYSTORE_RATING_POPUP", showRating)
            }
        }
    }

    companion object {
        const val defaultId = 0
    }
}
