/*
 * Turns one-shot Boolean Event emissions from the main feed's view model into navigation on
 * MainFeedActivity, with the integer type picking the action. Types 0, 1, 7 and 9 swap the
 * fragment in R.id.containerFragment. Each of them looks up its fragment by tag, adds it on first
 * use or shows the existing one, and hides host.currentFragment in the same transaction. It then
 * records the new fragment as currentFragment, which MainFeedActivity reads to decide later swaps
 * and popups. Types 2 and 8 start other activities, and types 3 to 6 call back into the host's
 * popular and help tab methods.
 */
package com.o1.shop.ui.mainFeed

import android.os.Bundle
import android.content.Intent
import androidx.lifecycle.Observer
import com.o1.dash101.R
import com.o1.shop.ui.bonus.WeeklyBonusActivity
import com.o1.shop.ui.yourCatalogs.YourCatalogActivity
import app.catalog.category.CategoryListFragment
import app.catalog.shared.SharedCatalogFeedFragment
import app.collections.CollectionsFragment
import app.garlavo.GarlaVoMainFragment
import app.garlavo.SupplyOrderStatus
import app.ui.decor.Event

/**
 * type is fixed when the observer is built; in MainFeedActivity.observeViewModel each of the ten
 * values 0 to 9 is paired with exactly one LiveData, for example walletTipLiveData with 1.
 */
class EventObserver(private val type: Int, private val host: MainFeedActivity) : Observer<Any?> {
    override fun onChanged(event: Any?) {
        // The cast is unchecked, so a value that is not an Event fails with ClassCastException. A
        // null event or null content returns before any navigation, while the Boolean itself is
        // not consulted, so Event(false) navigates the same as Event(true).
        val b = (event as Event<Boolean>?)?.content ?: return
        when (type) {
            0 -> {
                host.currentTab = "SHARED"
                // The guard makes repeat deliveries cheap: if the shared feed is already current,
                // only currentTab is rewritten and no transaction runs.
                if (host.currentFragment !is SharedCatalogFeedFragment) {
                    val f_manager = host.supportFragmentManager
                    val f_transaction = f_manager.beginTransaction()
                    var f = host.supportFragmentManager
                            .findFragmentByTag("SharedCatalogs") as SharedCatalogFeedFragment?
                    if (f == null) {
                        val bundle = Bundle()
                        f = SharedCatalogFeedFragment()
                        f.arguments = bundle
                        // Adding under a fixed tag lets the lookup above find this same instance
                        // on later switches, so the fragment and its state are kept hidden rather
                        // than recreated.
                        f_transaction.add(R.id.containerFragment, f, "SharedCatalogs")
                    } else {
                        f_transaction.show(f)
                    }
                    // Hiding the old fragment in the same transaction as the add or show means
                    // both changes are applied together on commit.
                    if (host.currentFragment != null)
                        f_transaction.hide(host.currentFragment!!)

                    f_transaction.commit()
                    // currentFragment is set right after commit(), which only schedules the
                    // transaction, so later checks on this thread already see the new fragment.
                    host.currentFragment = f
                }
            }
            1 -> {
                host.currentTab = "CATEGORY_LIST"
                if (host.currentFragment !is CategoryListFragment) {
                    val f_manager = host.supportFragmentManager
                    val f_transaction = f_manager.beginTransaction()
                    var f = host.supportFragmentManager
                            .findFragmentByTag(CategoryListFragment.TAG) as CategoryListFragment?
                    if (f == null) {
                        val bundle = Bundle()
                        // A freshly created category list starts with categoryId 0; an existing
                        // one keeps whatever it was showing.
                        bundle.putLong("categoryId", 0)
                        f = CategoryListFragment()
                        f.arguments = bundle
                        f_transaction.add(R.id.containerFragment, f, CategoryListFragment.TAG)
                    } else {
                        f_transaction.show(f)
                    }
                    if (host.currentFragment != null)
                        f_transaction.hide(host.currentFragment!!)

                    f_transaction.commit()
                    host.currentFragment = f
                }
            }
            // Type 2 is fed by feedbackLiveData, which NavigationListener posts for the shared
            // tab, so that tab starts YourCatalogActivity rather than swapping a fragment.
            2 -> host.startActivity(YourCatalogActivity.createIntent(host))
            3 -> host.showPopularCatalogs()
            // Help tab indexes are -1 from learnLiveData, 2 from supportLiveData and 1 from
            // faqLiveData; showHelpTab only uses the index when it first creates the HelpFragment.
            4 -> host.showHelpTab(-1)
            5 -> host.showHelpTab(2)
            6 -> host.showHelpTab(1)
            7 -> {
                // Unlike the other fragment types, this one leaves currentTab unchanged.
                if (host.currentFragment !is CollectionsFragment) {
                    val fragManager = host.supportFragmentManager
                    val fragTransaction = fragManager.beginTransaction()
                    var fragment = host.supportFragmentManager
                            .findFragmentByTag("CollectionsList") as CollectionsFragment?
                    if (fragment == null) {
                        val bundle = Bundle()
                        fragment = CollectionsFragment()
                        fragment.arguments = bundle
                        fragTransaction.add(R.id.containerFragment, fragment, "CollectionsList")
                    } else {
                        fragTransaction.show(fragment)
                    }
                    if (host.currentFragment != null)
                        fragTransaction.hide(host.currentFragment!!)

                    fragTransaction.commit()
                    host.currentFragment = fragment
                }
            }
            8 -> {
                host.startActivity(Intent(host, WeeklyBonusActivity::class.java))
                // Selecting the popular item runs NavigationListener, which posts
                // defaultPopupLiveData and so brings the popular feed back behind the started
                // activity.
                host.selectPopularTab()
            }
            9 -> {
                host.currentTab = "ORDER"
                if (host.currentFragment !is GarlaVoMainFragment) {
                    val f_manager = host.supportFragmentManager
                    val f_transaction = f_manager.beginTransaction()
                    var fragment = host.supportFragmentManager
                            .findFragmentByTag("GarlaVoMainFragment") as GarlaVoMainFragment?
                    if (fragment == null) {
                        // On first use the orders fragment is built with SupplyOrderStatus.ALL and
                        // no further filters.
                        fragment = GarlaVoMainFragment.newInstance(SupplyOrderStatus.ALL, null, null, false)
                        f_transaction.add(R.id.containerFragment, fragment, "GarlaVoMainFragment")
                    } else {
                        f_transaction.show(fragment)
                    }
                    if (host.currentFragment != null)
                        f_transaction.hide(host.currentFragment!!)

                    f_transaction.commit()
                    host.currentFragment = fragment
                }
            }
            else -> throw NullPointerException()
        }
    }
}
