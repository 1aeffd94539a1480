/*
 * Hosts the home screen's bottom bar, where each button posts an Event through ViewClickHandler to
 * one of six view-model LiveData, and an ObserverClickHandler with the same index carries out that
 * tab. Home and More are fragments swapped by show and hide in view_dashboard_fragment, and
 * currentFragment tracks which one is visible, while the other tabs open activities. At start it
 * requests the store summary and the enabled features. onStoreSummaryLoaded posts the order count
 * and whitelist flag to LiveData that drive the order badge and the KYC progress bar.
 */
package com.o1.shop.ui.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.o1.dash101.R
import com.o1.shop.ui.activity.UserPurchaseHistoryActivity
import com.melvevia.client.AppClient
import com.ixneto.store.StoreSummary
import com.melvevia.client.AppClient.ApiCallback
import app.dashboard.click.DashboardFragment
import app.dashboard.click.DashboardViewModel
import app.dashboard.click.MoreDataSource
import app.dashboard.click.MoreFragment
import app.ui.base.BaseActivity
import app.popup.rating.RatingReviewDialog
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.util.AppConfig
import app.util.AppUtils
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.api.callbacks.EnabledFeaturesCallback
import app.api.callbacks.StoreSummaryCallback
import app.store.StoreState
import app.store.StoreSummaryHandler
import app.store.StoreSummaryListener
import kotlinx.android.synthetic.main.activity_dashboard.*

class DashboardActivity : BaseActivity<DashboardViewModel>(), StoreSummaryListener {

    companion object {
        const val DEFAULT_TAB = 0

        /**
         * Sends BOTTOM_NAV_CLICKED with the tile label and PAGE_NAME DASHBOARD to the CleverTap
         * platform only. It expects AppAnalyticsManager.instance to be set before it is called.
         */
        @JvmStatic
        fun trackTileClick(activity: DashboardActivity, tileName: CharSequence) {
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
            }
            val appAnalytics = AppAnalyticsManager.instance!!

            val properties = hashMapOf<String, Any>(
                    "TILE_CLICKED" to tileName,
                    "PAGE_NAME" to "DASHBOARD"

            )

            val analyticsEvent = AnalyticsEvent("BOTTOM_NAV_CLICKED").apply {
                eventProperties = properties
                forPlatforms(Platform.CLEVER_TAP)
            }

            appAnalytics.trackEvent(analyticsEvent)
        }

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, DashboardActivity::class.java)
        }

        /**
         * Opens the purchase history screen marked as coming from its deep link.
         * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top of the task instead of
         * stacking a second one.
         */
        @JvmStatic
        fun createPurchaseHistoryIntent(context: Context): Intent {
            val intent = Intent(context, UserPurchaseHistoryActivity::class.java)
            intent.putExtra("is_coming_from_purchase_history_deep_link", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtras(app.ui.listeners.BaseActivity.createMandatoryExtras())
            return intent
        }
    }

    // Holds whichever of DashboardFragment or MoreFragment is visible. It stays null until
    // showHomeFragment or ObserverClickHandler's index 5 branch sets it, and both use it to hide
    // the old fragment.
    var currentFragment: Fragment? = null

    override fun injectComponent(activityComponent: ActivityComponent) {
        (activityComponent as ViewModelComponent).apply {
            // The view model is constructed directly, so each call to injectComponent creates a
            // new DashboardViewModel.
            viewModel = DashboardViewModel(
                    appComponent.schedulerProvider(),
                    appComponent.compositeDisposable(),
                    appComponent.networkHelper(),
                    appComponent.userRepository(),
                    MoreDataSource(appComponent.networkService(), appComponent.appPreferences())
            )
        }
    }


    // Each LiveData gets the handler index that ViewClickHandler uses when posting to it, so a
    // click posted with index n runs branch n.
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.loadingStatus.observe(this, ObserverClickHandler(0, this))
        viewModel.successStatus.observe(this, ObserverClickHandler(1, this))
        viewModel.errorStatus.observe(this, ObserverClickHandler(2, this))
        viewModel.refreshStatus.observe(this, ObserverClickHandler(3, this))
        viewModel.shareStatus.observe(this, ObserverClickHandler(4, this))
        viewModel.clickStatus.observe(this, ObserverClickHandler(5, this))

        viewModel.storeIdLiveData.observe(this, Observer {
            // The badge shows at most 99 orders
            val newCount = if (it!!.content > 99) 99L else it.content
            if (newCount > 0) {
                text_order_count.text = newCount.toString()
            } else {
                tag_view_order_count.visibility = View.GONE
            }
        })

        // dismissStatus carries the store's whitelist flag. It reaches showKycProgressBar only
        // while the home fragment is current, and is ignored otherwise.
        viewModel.dismissStatus.observe(this, Observer {
            (currentFragment as? DashboardFragment)?.showKycProgressBar(it.content)
        })
    }

    // Sends PAGE_VIEWED with PAGE_NAME SETUP. initViews also calls this once on start.
    override fun onReturnFromBackground() {
        analytics.sendEvent("PAGE_VIEWED",
                analytics.buildEventProperties(hashMapOf(
                        "PAGE_NAME" to "SETUP")), true)
    }

    override fun onSessionCleared() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_dashboard
    }

    // In order, this sends the page view, checks for updates, wires the bar buttons, starts the
    // store summary and features requests, sets IsInstaEnabled and schedules the visit rating
    // prompt.
    override fun initViews(bundle: Bundle?) {
        onReturnFromBackground()
        checkForUpdates()

        image_button_home.setOnClickListener(ViewClickHandler(0, this))
        image_button_products.setOnClickListener(ViewClickHandler(1, this))
        image_button_ship.setOnClickListener(ViewClickHandler(3, this))
        image_button_orders.setOnClickListener(ViewClickHandler(4, this))
        image_button_more.setOnClickListener(ViewClickHandler(5, this))

        // The supply button is hidden and gets no ViewClickHandler, so index 2 is never posted
        // from the bar.
        image_button_supply.visibility = View.GONE

        getStoreSummary()
        // IsInstaEnabled is written as true on every initViews.
        viewModel.dashboardActivityRepository.preferenceHelper.sharedPreferences
                .edit().putBoolean("IsInstaEnabled", true).apply()

        // submitRating receives the VISIT rating type and AppConfig.TIME_DELAY_5_SECONDS as its
        // delay.
        RatingReviewDialog.submitRating(AppConfig.TIME_DELAY_5_SECONDS, RatingReviewDialog.RatingType.VISIT)
    }

    // The passed summary is not read; both values come from dashboardActivityRepository. postValue
    // delivers them on the main thread whichever thread this runs on.
    override fun onStoreSummaryLoaded(storeInformation: StoreSummary?) {
        viewModel.storeIdLiveData.postValue(viewModel.dashboardActivityRepository.getTotalOrderCount())
        // The whitelist flag is saved under IS_STORE_WHITELISTED in the user preferences and also
        // posted to dismissStatus for the KYC bar.
        viewModel.userRepository.userPreferences.sharedPreferences
                .edit().putBoolean("IS_STORE_WHITELISTED",
                        viewModel.dashboardActivityRepository.isStoreWhitelisted().content).apply()
        viewModel.dismissStatus.postValue(viewModel.dashboardActivityRepository.isStoreWhitelisted())
    }


    // Enqueues two independent asynchronous requests. The summary callback wraps a StoreState that
    // receives this activity twice, and the store id is read through the handler's presenter
    // context.
    private fun getStoreSummary() {
        val storeSummaryHandler = StoreSummaryHandler(StoreState(this, this, analytics, storeHelper))
        val authToken = AppUtils.getAuthToken(this)
        val storeId = AppUtils.getStoreId(storeSummaryHandler.presenter.context)
        AppClient.getNetworkService().storeSummary(authToken, storeId)
                .enqueue(StoreSummaryCallback(storeSummaryHandler))
        // The features the server has on for the store, kept in the preferences that screens read.
        AppClient.getApiClient().getEnabledFeatures(authToken).enqueue(EnabledFeaturesCallback(applicationContext))
    }


    // Returns early when home is already visible. Otherwise it reuses the fragment found by tag so
    // only one instance is ever added, shows or adds it, hides the old one, commits, then
    // highlights Home and greys More.
    fun showHomeFragment() {
        val currentFragment = this.currentFragment
        if (currentFragment is DashboardFragment) {
            return
        }

        val transaction = supportFragmentManager.beginTransaction()
        val homeFragmentTag = "DashboardFragment"
        var homeFragment = supportFragmentManager.findFragmentByTag(homeFragmentTag) as DashboardFragment?
        if (homeFragment == null) {
            homeFragment = DashboardFragment().apply {
                arguments = Bundle()
            }
            transaction.add(R.id.view_dashboard_fragment, homeFragment, homeFragmentTag)
        } else {
            transaction.show(homeFragment)
        }
        // currentFragment still points at the outgoing fragment here. When it is null, as on first
        // show, nothing is hidden.
        this.currentFragment?.let { transaction.hide(it) }
        transaction.commit()
        this.currentFragment = homeFragment

        this.img_home.setImageResource(R.drawable.ic_home_blue)
        this.text_home.setTextColor(ContextCompat.getColor(this, R.color.bright_blue))
        this.img_more.setImageResource(R.drawable.ic_more_2)
        this.text_more.setTextColor(ContextCompat.getColor(this, R.color.text_dark_grey))
    }

    // Back from More returns to home. From home, or when no fragment is set, the default back
    // handling runs.
    override fun onBackPressed() {
        if (currentFragment is MoreFragment)
            showHomeFragment()
        else
            super.onBackPressed()

    }

}
