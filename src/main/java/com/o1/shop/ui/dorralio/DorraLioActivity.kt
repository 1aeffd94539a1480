/*
 * Hosts a wallet screen that records a page view, builds a white toolbar with a back button and a
 * "learn more" text, and attaches one DorraLioFragment to walletContainerFragment. The two toolbar
 * views each get a DorraLioClickListener, told apart only by the 0 and 1 passed to it.
 * onBackPressed lets the base class handle the press first, then sends a dismiss event that
 * includes walletAmount. Analytics failures in either path are caught and passed to
 * AnalyticsErrorReporter, so they do not break the screen.
 */
package com.o1.shop.ui.dorralio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.ui.base.BaseActivity
import app.dorralio.ui.DorraLioBaseViewModel
import app.dorralio.ui.DorraLioFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import java.math.BigDecimal
import unnamed.DorraLioClickListener

class DorraLioActivity : BaseActivity<DorraLioBaseViewModel>() {
    override fun onSessionCleared() {

    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, DorraLioActivity::class.java)
        }
    }

    /**
     * Holds the fragment that initViews last showed. It starts null, so the attach block in
     * initViews runs on the first call for each instance.
     */
    private var currentFragment: Fragment? = null
    @JvmField
    var learnMoreView: CustomTextView? = null
    //store wallet amount to be used for analytics
    var walletAmount: BigDecimal = BigDecimal.ZERO


    override fun injectComponent(activityComponent: ActivityComponent) {
        (activityComponent as ViewModelComponent).inject(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Runs the page-view tracking step during creation too, so the reporter's action and label
        // are set before the views are built.
        onReturnFromBackground()
        toolbar = findViewById(R.id.new_toolbar)
        setupToolbar(toolbar as Toolbar, this, R.layout.layout_top_toolbar_white, 0)
        findViewById<ImageView>(R.id.backButton).setOnClickListener(DorraLioClickListener(0,this))
        val title: CustomTextView = findViewById(R.id.titleToolbar)
        title.text = getTitle()
        // the views of layout_top_toolbar_white live inside the toolbar, so they are looked up there
        learnMoreView = findViewById<Toolbar>(R.id.new_toolbar).findViewById<CustomTextView>(R.id.txt_learn_more)?.apply {
            visibility = View.VISIBLE
            setOnClickListener(DorraLioClickListener(1,this@DorraLioActivity))
        }
        if (currentFragment !is DorraLioFragment) {
            val transaction = supportFragmentManager.beginTransaction()
            // This local shadows the field, so this.currentFragment below still means the fragment
            // shown before. The tag lookup comes first so that a fragment the manager already
            // holds, for example after recreation, is shown again and no second copy is added.
            var currentFragment =
                supportFragmentManager.findFragmentByTag("DorraLioFragment") as DorraLioFragment?
            if (currentFragment == null) {
                val args = Bundle()
                currentFragment = DorraLioFragment()
                currentFragment.arguments = args
                transaction.add(
                    R.id.walletContainerFragment,
                    currentFragment,
                    "DorraLioFragment"
                )
            } else {
                transaction.show(currentFragment)
            }

            // On a fresh launch the field is null and nothing is hidden. If it held another
            // fragment, that fragment is hidden in the same transaction, so only the wallet
            // fragment stays visible.
            if (this.currentFragment != null) {
                transaction.hide(this.currentFragment!!)
            }

            transaction.commit()
            // The field is set only after commit, so the next call sees a DorraLioFragment and
            // skips the whole block.
            this.currentFragment = currentFragment
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The back button's resource entry name is sent as VIEW_RESOURCE_ID even when the system
        // back key triggered this call.
        val backButton: ImageView = findViewById(R.id.backButton)
        val screenName = DorraLioActivity::class.java.simpleName
    try {
        val viewId = resources.getResourceEntryName(backButton.id)
            val eventParams = HashMap<String, Any>().apply {
                put("DISMISS_VIRTUAL_WALLET_SCREEN", "DISMISS_VIRTUAL_WALLET_SCREEN")
                put("VIEW_RESOURCE_ID", viewId)
                put("VIEW_TYPE", "IMAGE_VIEW")
                put("VIEW_HOLDING_PARENT_NAME", screenName)
                // Passed as a BigDecimal. If no caller has assigned walletAmount, the event
                // reports zero.
                put("WALLET_BALANCE",walletAmount)
            }
            val analyticsTracker = AnalyticsTracker.getInstance(this)
            val eventProperties = analyticsTracker.buildEventProperties(eventParams)
            analyticsTracker.sendEvent("DISMISS_VIRTUAL_WALLET_SCREEN", eventProperties, true)
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_virtual_wallet
    }

    override fun onReturnFromBackground() {
        try {
            // Both names use the same fixed string. The sub-page name is also sent with the page
            // view, under SUB_PAGE_NAME, together with the reporter's current label.
            pageName = "VIRTUAL_WALLET_SCREEN"
            subPageName = "VIRTUAL_WALLET_SCREEN"
            pendingParams = HashMap()
            pendingParams["SUB_PAGE_NAME"] = subPageName
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
            // These are set only after tracking, so the page view carries the label that was set
            // before this call. Later error reports then point at this screen.
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = subPageName
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

}
