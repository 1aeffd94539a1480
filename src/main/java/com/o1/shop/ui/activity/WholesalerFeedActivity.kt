/*
 * Shows one wholesaler's feed in a single fragment container. onCreate reuses a
 * WholesalerFeedFragment already registered under the "WholesalerFeedCatalogs" tag, or builds one
 * from the store name and id that newIntent put into the launch extras. The same two keys serve as
 * intent extras and fragment arguments. Back presses also pop an analytics source entry.
 */
package com.o1.shop.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.di.ActivityComponent
import app.ui.base.BaseActivity
import app.wholesaler.feed.WholesalerFeedFragment
import app.wholesaler.feed.WholesalerFeedViewModel
import app.util.AnalyticsTracker
import com.o1.dash101.R

class WholesalerFeedActivity : BaseActivity<WholesalerFeedViewModel>() {

    /**
     * Tracks the shown fragment so a later switch can hide it; it starts null in every new
     * activity instance.
     */
    private var currentFragment: Fragment? = null

    override fun getLayoutRes(): Int = R.layout.activity_empty_fragment_container

    override fun initViews(savedInstanceState: Bundle?) = Unit

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onSessionCleared() {}

    override fun onReturnFromBackground() {}

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the back navigation so the analytics source stack matches the screen the user
        // returns to.
        AnalyticsTracker.getInstance(this).popSourceRealEstate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a fresh instance currentFragment is null, so this branch always runs in onCreate.
        if ((currentFragment is WholesalerFeedFragment).not()) {
            val transaction = supportFragmentManager.beginTransaction()
            // After recreation the fragment manager may already hold the fragment, which is shown
            // instead of adding a duplicate.
            val catalogsFragment = (supportFragmentManager.findFragmentByTag("WholesalerFeedCatalogs") as WholesalerFeedFragment?)
                    ?.also { transaction.show(it) }
                    ?: run {
                        // The !! throws only when the intent has no extras; a missing id still
                        // reads as 0.
                        val wholesaleStoreName = intent.extras?.getString(WHOLESALE_STORE_NAME)!!
                        val wholesalerId = intent.extras?.getLong(WHOLESALER_ID)!!
                        val args = Bundle().apply {
                            putString(WHOLESALE_STORE_NAME, wholesaleStoreName)
                            putLong(WHOLESALER_ID, wholesalerId)
                        }
                        val fragment = WholesalerFeedFragment()
                        fragment.setArguments(args)
                        transaction.add(R.id.fragment_container, fragment, "WholesalerFeedCatalogs")
                        fragment
                    }
            currentFragment?.also(transaction::hide)
            transaction.commit()
            currentFragment = catalogsFragment
        }
    }

    companion object {
        private const val WHOLESALE_STORE_NAME = "wholesaleStoreName"
        private const val WHOLESALER_ID = "wholesalerId"

        /**
         * Builds the launch intent with both extras that onCreate requires.
         */
        fun newIntent(wholesaleStoreName: String, wholesalerId: Long, context: Context) = Intent(context, WholesalerFeedActivity::class.java).putExtras(
            Bundle().apply {
                putString(WHOLESALE_STORE_NAME, wholesaleStoreName)
                putLong(WHOLESALER_ID, wholesalerId)
            }
        )
    }
}
