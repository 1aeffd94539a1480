/*
 * Runs one bottom-bar tab's action whenever the view-model LiveData it observes emits, with
 * tabIndex choosing the branch. Each branch sends USER_CLICKED_VIEW with its nav-bar view id and
 * tracks the tab label through trackTileClick. It then either switches fragments in the dashboard
 * (0 for home, 5 for more) or starts an activity (1 products, 2 supply feed, 3 ship, 4 orders). It
 * reaches views, analytics and currentFragment through the activity it holds.
 */
package com.o1.shop.ui.dashboard

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.o1.dash101.R
import com.o1.shop.ui.activity.OrderListActivity
import com.o1.shop.ui.activity.StoreInventoryManagementActivity
import com.o1.shop.ui.ixreRo.DirectShipmentActivity
import com.o1.shop.ui.mainFeed.MainFeedActivity
import app.dashboard.click.MoreFragment
import app.ui.decor.Event
import kotlinx.android.synthetic.main.activity_dashboard.*

class ObserverClickHandler(private val tabIndex: Int, private val activity: DashboardActivity) : Observer<Event<(Boolean)>> {


    // The event's content is never read, so any emission runs the branch for tabIndex.
    override fun onChanged(event: Event<(Boolean)>) {
        // textContent holds the visible tab label that is passed to trackTileClick.
        var textContent: CharSequence
        activity.apply {
            // Inside with, sendEvent and buildEventProperties resolve on the activity's analytics
            // object.
            with(this.analytics) {
                when (tabIndex) {
                    0 -> {
                        sendEvent("USER_CLICKED_VIEW",
                                buildEventProperties(hashMapOf("VIEW_RESOURCE_ID" to "nav_bar_home")), true)
                        textContent = text_home.text
                        DashboardActivity.trackTileClick(activity, textContent)
                        showHomeFragment()
                    }
                    1 -> {
                        sendEvent("USER_CLICKED_VIEW",
                                buildEventProperties(hashMapOf("VIEW_RESOURCE_ID" to "nav_bar_products")), true)
                        textContent = text_products.text
                        DashboardActivity.trackTileClick(activity, textContent)
                        startActivity(StoreInventoryManagementActivity.createLaunchIntent(this@apply, 0))
                    }

                    // This runs only when errorStatus emits. DashboardActivity hides the supply
                    // button and attaches no ViewClickHandler with index 2.
                    2 -> {
                        sendEvent("USER_CLICKED_VIEW",
                                buildEventProperties(hashMapOf("VIEW_RESOURCE_ID" to "nav_bar_supply")), true)
                        textContent = text_supply.text
                        DashboardActivity.trackTileClick(activity, textContent)
                        startActivity(MainFeedActivity.Intents.createFeedIntent(activity))
                    }

                    3 -> {
                        sendEvent("USER_CLICKED_VIEW",
                                buildEventProperties(hashMapOf("VIEW_RESOURCE_ID" to "nav_bar_ship")), true)
                        textContent = text_ship.text
                        DashboardActivity.trackTileClick(activity, textContent)
                        startActivity(DirectShipmentActivity.createIntent(this@apply))
                    }

                    4 -> {
                        sendEvent("USER_CLICKED_VIEW",
                                buildEventProperties(hashMapOf("VIEW_RESOURCE_ID" to "nav_bar_orders")), true)
                        textContent = text_orders.text
                        DashboardActivity.trackTileClick(activity, textContent)
                        startActivity(OrderListActivity.createIntent(this@apply))
                    }

                    // This mirrors showHomeFragment for the More tab, reusing the fragment kept in
                    // the manager under the tag MoreFragment.
                    5 -> {
                        sendEvent("USER_CLICKED_VIEW",
                                buildEventProperties(hashMapOf("VIEW_RESOURCE_ID" to "nav_bar_more")), true)
                        textContent = text_more.text
                        DashboardActivity.trackTileClick(activity, textContent)
                        // While More is already current, a repeated tap only sends analytics and
                        // changes nothing on screen.
                        if (currentFragment !is MoreFragment) {
                            val transaction = supportFragmentManager.beginTransaction()
                            val moreFragmentTag = "MoreFragment"
                            var moreFragment =
                                    supportFragmentManager.findFragmentByTag(moreFragmentTag) as MoreFragment?
                            if (moreFragment == null) {
                                val bundle = Bundle()
                                moreFragment = MoreFragment().apply {
                                    arguments = bundle
                                }
                                transaction.add(
                                        R.id.view_dashboard_fragment, moreFragment, moreFragmentTag)
                            } else {
                                transaction.show(moreFragment)
                            }
                            // The old fragment is hidden before currentFragment is reassigned. For
                            // example, with home visible, home is hidden, More is shown, and
                            // currentFragment becomes More.
                            currentFragment?.let {
                                transaction.hide(it)
                            }
                            transaction.commit()
                            currentFragment = moreFragment

                            // The bar highlighting is the reverse of showHomeFragment's, so More
                            // turns blue and Home turns grey.
                            img_more.setImageResource(R.drawable.ic_more_2_blue)
                            text_more.setTextColor(ContextCompat.getColor(this@apply, R.color.bright_blue))
                            img_home.setImageResource(R.drawable.ic_home)
                            text_home.setTextColor(ContextCompat.getColor(this@apply, R.color.text_dark_grey))
                        }
                    }

                    else -> throw NullPointerException()
                }
            }
        }
    }
}
