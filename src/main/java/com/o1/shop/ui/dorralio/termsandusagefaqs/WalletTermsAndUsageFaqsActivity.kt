/*
 * Shows the wallet terms and FAQs in a single WalletTermsAndFaqsFragment under a white toolbar.
 * The toolbar's title comes from a string resource, and its shadow view is hidden. initViews first
 * records the page view, then wires the back button to a BackButtonListener and attaches or
 * re-shows the fragment in walletTermsFaqsContainerFragment. onBackPressed hands the press to the
 * base class and then sends a dismiss event that names the back button view and this screen.
 * Analytics errors are caught and passed to AnalyticsErrorReporter.
 */
package com.o1.shop.ui.dorralio.termsandusagefaqs

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.ui.base.BaseActivity
import app.wallet.termsfaqs.BackButtonListener
import app.wallet.termsfaqs.NoOpWalletTermsFaqsViewModel
import app.wallet.termsfaqs.WalletTermsAndFaqsFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

class WalletTermsAndUsageFaqsActivity : BaseActivity<NoOpWalletTermsFaqsViewModel>() {

    override fun onSessionCleared() {
    }

    /**
     * Null until initViews commits the fragment. While it holds a WalletTermsAndFaqsFragment,
     * later initViews calls change nothing.
     */
    private var currentFragment: Fragment? = null

    override fun injectComponent(activityComponent: ActivityComponent) {
        (activityComponent as ViewModelComponent).inject(this)
    }

    /**
     * Only delegates to the base class and adds no behavior of its own.
     */
    override fun observeViewModel() {
        super.observeViewModel()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        onReturnFromBackground()
        toolbar = findViewById(R.id.new_toolbar)
        setupToolbar(toolbar as Toolbar, this, R.layout.layout_top_toolbar_white,0)
        findViewById<ImageView>(R.id.backButton).setOnClickListener(BackButtonListener(this))
        // The layout must contain this shadow view, or findViewById returns null and setting
        // visibility throws.
        findViewById<View>(R.id.toolbar_view_shadow).visibility = View.GONE
        val title: CustomTextView = findViewById(R.id.titleToolbar)
        title.text = resources.getString(R.string.shop101_credits_faqs)
        if (currentFragment !is WalletTermsAndFaqsFragment) {
            val transaction = supportFragmentManager.beginTransaction()
            // The tag is "DorraLioFragment" here too; a fragment with that tag that is not a
            // WalletTermsAndFaqsFragment would make this cast throw.
            var currentFragment =
                supportFragmentManager.findFragmentByTag("DorraLioFragment") as WalletTermsAndFaqsFragment?
            if (currentFragment == null) {
                val args = Bundle()
                currentFragment = WalletTermsAndFaqsFragment()
                currentFragment.arguments = args
                // The new fragment gets an empty Bundle as its arguments, so this activity passes
                // it no values.
                transaction.add(
                    R.id.walletTermsFaqsContainerFragment,
                    currentFragment,
                    "DorraLioFragment"
                )
            } else {
                transaction.show(currentFragment)
            }

            // Hides whatever was shown before, in the same transaction. This is null on the first
            // run, so nothing is hidden then.
            if (this.currentFragment != null) {
                transaction.hide(this.currentFragment!!)
            }

            transaction.commit()
            this.currentFragment = currentFragment
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val backButton: ImageView = findViewById(R.id.backButton)
        val screenName = WalletTermsAndUsageFaqsActivity::class.java.simpleName
        try {
            // getResourceEntryName throws if the id has no resource name. The call sits inside the
            // try, so that case is reported instead of breaking back navigation.
            val viewId = resources.getResourceEntryName(backButton.id)
            val eventParams = HashMap<String, Any>().apply {
                // The event name doubles as a key whose value is itself. Unlike the wallet
                // screen's dismiss event, no balance is attached.
                put("DISMISS_WALLET_TERMS_FAQS_SCREEN", "DISMISS_WALLET_TERMS_FAQS_SCREEN")
                put("VIEW_RESOURCE_ID", viewId)
                put("VIEW_TYPE", "IMAGE_VIEW")
                put("VIEW_HOLDING_PARENT_NAME", screenName)
            }
            val analyticsTracker = AnalyticsTracker.getInstance(this)
            val eventProperties = analyticsTracker.buildEventProperties(eventParams)
            analyticsTracker.sendEvent(
                "DISMISS_WALLET_TERMS_FAQS_SCREEN",
                eventProperties,
                true
            )
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_terms_and_usage_faqs
    }

    override fun onReturnFromBackground() {
        try {
            pageName = "VIRTUAL_WALLET_TERMS_FAQS_SCREEN"
            subPageName = "VIRTUAL_WALLET_TERMS_FAQS_SCREEN"
            pendingParams = HashMap()
            pendingParams["SUB_PAGE_NAME"] = subPageName
            // Tracks the page view with the reporter's existing label, then updates only action.
            // Label keeps whatever value it had before this screen.
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }
}
