/*
 * Handles taps on the main feed's bottom navigation. Each known item first repaints all five icons
 * so that only its own shows the selected blue variant, and logs a click event where it has one.
 * It then posts a one-shot Event to MainFeedActivity's view model, which EventObserver turns into
 * the actual screen change. Unselected items keep their dots: the help dot comes from a value
 * fixed when the listener is built, and the orders dot is read from preferences on each tap.
 * Returning true marks the item selected, while an unknown id returns false.
 */
package com.o1.shop.ui.mainFeed

import android.annotation.SuppressLint
import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.welrorel.WelroRelActivity
import app.core.bundle.UiUtils
import app.factory.logAnalyticsEvent
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppPreferences
import app.util.AppUtils
import app.ui.decor.Event

/**
 * showHelpNotification is copied at construction, so a changed help_notification preference only
 * takes effect once setupBottomNavigation builds a new listener.
 */
class NavigationListener(private val navigation: BottomNavigationView, private val popularCatalogsMenuItem: MenuItem, private val helpMenuItem: MenuItem, private val showHelpNotification: Boolean, private val categoryItem: MenuItem, private val ordersMenuItem: MenuItem, private val shareItem: MenuItem, private val activity: MainFeedActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    @SuppressLint("RxSubscribe")
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // Read on every tap, so the orders icon reflects the current ORDER_NOTIFICATION value
        // whichever tab is chosen.
        val imageSrc = if (AppPreferences.getInstance(activity).preferences.getBoolean("ORDER_NOTIFICATION", false)) R.drawable.ic_orders_blue_dot else R.drawable.ic_orders
        when (menuItem.itemId) {
            R.id.itemPopular -> {
                popularCatalogsMenuItem.icon = AppUtils.getCompatDrawable(R.drawable.ic_popular_catalogs_blue, activity)
                helpMenuItem.icon = AppUtils.getCompatDrawable(if (showHelpNotification) R.drawable.ic_earn_dot else R.drawable.ic_earn, activity)
                categoryItem.icon = AppUtils.getCompatDrawable(R.drawable.ic_categories_tab, activity)
                ordersMenuItem.setIcon(imageSrc)
                shareItem.icon = AppUtils.getCompatDrawable(R.drawable.ic_shared_catalogs, activity)
                // Leaving a collection flow pops its analytics page names. If COLLECTION_FEED or
                // COLLECTION_LIST is on top it is popped, and if COLLECTION_LIST is then on top it
                // is popped too, so a stack ending COLLECTION_LIST, COLLECTION_FEED loses both.
                if (AnalyticsTracker.getInstance(activity).sourcePageName == "COLLECTION_FEED" || AnalyticsTracker.getInstance(activity).sourcePageName == "COLLECTION_LIST") {
                    AnalyticsTracker.getInstance(activity).popSourcePageName()
                    if (AnalyticsTracker.getInstance(activity).sourcePageName == "COLLECTION_LIST") {
                        AnalyticsTracker.getInstance(activity).popSourcePageName()
                    }
                }
                // EventObserver type 3 handles this by running showPopularCatalogs.
                activity.viewModel!!.defaultPopupLiveData.postValue(Event(true))
                return true
            }
            R.id.itemHelp -> {
                popularCatalogsMenuItem.icon = AppUtils.getCompatDrawable(R.drawable.ic_popular_catalogs, activity)
                helpMenuItem.icon = AppUtils.getCompatDrawable(R.drawable.ic_earn_blue, activity)
                categoryItem.icon = AppUtils.getCompatDrawable(R.drawable.ic_categories_tab, activity)
                ordersMenuItem.setIcon(imageSrc)
                shareItem.icon = AppUtils.getCompatDrawable(R.drawable.ic_shared_catalogs, activity)

                try {
                    val map = HashMap<String, Any>()
                    map.put("VIEW_NAME", "BOTTOM_NAV_BAR")
                    map.put("VIEW_TYPE", "SUPPLY_HELP")
                    // Click analytics failures are reported and swallowed, so navigation still
                    // happens.
                    AnalyticsTracker.getInstance(activity).sendEvent("USER_CLICKED_VIEW", AnalyticsTracker.getInstance(activity).buildEventProperties(map), true)
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
                // learnLiveData leads to EventObserver type 4, which opens help on tab -1.
                activity.viewModel!!.learnLiveData.postValue(Event(true))
                return true
            }
            R.id.itemOrders -> {
                // Opening orders clears the order dot flag, and the orders icon shows its selected
                // variant without a dot.
                UiUtils.saveBooleanPreference(AppPreferences.getInstance(activity).preferences, "ORDER_NOTIFICATION", false)
                popularCatalogsMenuItem.icon = AppUtils.getCompatDrawable(R.drawable.ic_popular_catalogs, activity)
                helpMenuItem.icon = AppUtils.getCompatDrawable(if (showHelpNotification) R.drawable.ic_earn_dot else R.drawable.ic_earn, activity)
                categoryItem.icon = AppUtils.getCompatDrawable(R.drawable.ic_categories_tab, activity)
                ordersMenuItem.icon = AppUtils.getCompatDrawable(R.drawable.ic_orders_blue, activity)
                shareItem.icon = AppUtils.getCompatDrawable(R.drawable.ic_shared_catalogs, activity)
                try {
                    val map = HashMap<String, Any>()
                    map.put("VIEW_NAME", "BOTTOM_NAV_BAR")
                    map.put("VIEW_TYPE", "SUPPLY_ORDERS_BOTTOM_NAV_BAR")
                    AnalyticsTracker.getInstance(activity).sendEvent("USER_CLICKED_VIEW", AnalyticsTracker.getInstance(activity).buildEventProperties(map), true)
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
                // With the action centre flag off, the orders fragment is shown in the feed
                // through EventObserver type 9. With the flag on, WelroRelActivity is started, and
                // the orders item still becomes selected.
                if (!AppPreferences.getInstance(navigation.context).preferences.getBoolean("IS_ACTION_CENTRE_ENABLED", false))
                    activity.viewModel!!.garlaVoLiveData.postValue(Event(true))
                else
                    activity.startActivity(Intent(navigation.context!!, WelroRelActivity::class.java))
                return true
            }
            R.id.itemCategory -> {
                popularCatalogsMenuItem.icon = AppUtils.getCompatDrawable(R.drawable.ic_popular_catalogs, activity)
                helpMenuItem.icon = AppUtils.getCompatDrawable(if (showHelpNotification) R.drawable.ic_earn_dot else R.drawable.ic_earn, activity)
                ordersMenuItem.setIcon(imageSrc)
                shareItem.icon = AppUtils.getCompatDrawable(R.drawable.ic_shared_catalogs, activity)
                categoryItem.icon = AppUtils.getCompatDrawable(R.drawable.ic_categories_tab_selected, activity)
                val extras = activity.intent?.extras
                // The click events are sent only when the launch intent has extras without a
                // SHOW_CATEGORY_TAB key. A category tab opened from createCategoryIntent, or from
                // an intent with no extras at all, logs nothing.
                if (extras != null && !extras.containsKey("SHOW_CATEGORY_TAB") && extras.get("SHOW_CATEGORY_TAB") != true) {
                    try {
                        val map = HashMap<String, Any>()
                        map.put("VIEW_NAME", "BOTTOM_NAV_BAR")
                        map.put("VIEW_TYPE", "CATEGORIES_BOTTOM_NAV_BAR")
                        AnalyticsTracker.getInstance(activity).sendEvent("USER_CLICKED_VIEW", AnalyticsTracker.getInstance(activity).buildEventProperties(map), true)
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.reportException(e)
                    }
                    val map = HashMap<String, Any>()
                    try {
                        AnalyticsTracker.getInstance(activity).sendEvent("CLICKED_CATEGORY_TAB", AnalyticsTracker.getInstance(activity).buildEventProperties(map), true)
                        logAnalyticsEvent(activity, Gson().toJson(hashMapOf("eventName" to "CLICKED_CATEGORY_TAB")), Gson().toJson(map))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.reportException(e)
                    }
                }
                // walletTipLiveData leads to EventObserver type 1, which shows the category list
                // fragment.
                activity.viewModel!!.walletTipLiveData.postValue(Event(true))
                return true
            }
            R.id.itemShared -> {
                popularCatalogsMenuItem.icon = AppUtils.getCompatDrawable(R.drawable.ic_popular_catalogs, activity)
                helpMenuItem.icon = AppUtils.getCompatDrawable(if (showHelpNotification) R.drawable.ic_earn_dot else R.drawable.ic_earn, activity)
                categoryItem.icon = AppUtils.getCompatDrawable(R.drawable.ic_categories_tab, activity)
                ordersMenuItem.setIcon(imageSrc)
                shareItem.icon = AppUtils.getCompatDrawable(R.drawable.ic_shared_catalogs_blue, activity)
                try {
                    val map = HashMap<String, Any>()
                    map.put("VIEW_NAME", "BOTTOM_NAV_BAR")
                    map.put("VIEW_TYPE", "SHARED_CATALOG_BOTTOM_NAV_BAR")
                    AnalyticsTracker.getInstance(activity).sendEvent("USER_CLICKED_VIEW", AnalyticsTracker.getInstance(activity).buildEventProperties(map), true)

                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
                // feedbackLiveData leads to EventObserver type 2, which starts
                // YourCatalogActivity. The reseller state is then reset, as when the popular feed
                // is swapped in.
                activity.viewModel!!.feedbackLiveData.postValue(Event(true))
                activity.viewModel!!.resetResellerState()
                return true
            }
        }
        // An unknown id returns false, so that item is not selected.
        return false
    }

}
