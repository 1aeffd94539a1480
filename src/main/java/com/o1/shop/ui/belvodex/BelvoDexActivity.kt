/*
 * Shows a credits screen: a header with usable, total and on-hold amounts above two swipeable
 * tabs, one for recharge and one for history. The view model is built in injectComponent, and
 * initViews uses it to decide on the whitelist dialog before it sets up the toolbar, pager, tabs
 * and header. Each fragment gets this activity as its listener when it attaches. The history
 * fragment reports back through onHistoryLoaded, which fills the amounts and sends a page-view
 * event. The recharge fragment's loading state passes through showLoading to whitelistListener,
 * and views are looked up once and kept in viewCache.
 */
package com.o1.shop.ui.belvodex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.OrderScreenFactory
import app.ui.adapter.MutableFragmentAdapter
import app.ui.base.BaseActivity
import belvodex.ui.BackButtonListener
import belvodex.ui.PaginationListener
import belvodex.ui.BelvoDexViewModel
import belvodex.ui.TabSelectionListener
import belvodex.ui.TabTextConfigurer
import app.belvodex.history.BelvoDexHistoryFragment
import app.belvodex.history.BelvoDexHistoryListener
import app.belvodex.recharge.RechargeLoadingCallback
import app.belvodex.recharge.BelvoDexRechargeFragment
import app.telrotia.StoreWhitelistedDialog
import app.telrotia.StoreWhitelistedDialogListener
import app.util.AppUtils
import app.util.ViewModelFactory
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.UxCamTracker
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.belvodex.BelvoDexHistory
import com.uxcam.UXCam
import java.math.BigDecimal

class BelvoDexActivity : BaseActivity<BelvoDexViewModel>(),
    BelvoDexHistoryListener, RechargeLoadingCallback,
    StoreWhitelistedDialogListener {

    /**
     * Holds the most recent state passed to showLoading.
     */
    private var storeWhitelisted = false

    /**
     * Set from outside this class; while it is null, loading changes reach only storeWhitelisted.
     */
    var whitelistListener: PaginationListener? = null

    companion object {
        /**
         * It lives in the companion, so every instance shares it and it keeps the value from the
         * latest createIntent call; onHistoryLoaded reads it as SOURCE_PAGE_NAME.
         */
        var sourcePage = ""
        fun createIntent(context: Context, sourcePage: String): Intent {
            this.sourcePage = sourcePage
            return Intent(context, BelvoDexActivity::class.java)
        }
    }

    /**
     * The cast requires a ViewModelComponent, otherwise it throws ClassCastException; initViews
     * reads viewModel.userRepository, so viewModel must be assigned before that runs.
     */
    override fun injectComponent(activityComponent: ActivityComponent) {
        val applicationComponent = (activityComponent as ViewModelComponent).parent
        val dashboardFactory = OrderScreenFactory(
            applicationComponent.schedulerProvider(),
            applicationComponent.compositeDisposable(),
            applicationComponent.networkHelper(),
            applicationComponent.userRepository()
        )
        viewModel =
            ViewModelProvider(this, ViewModelFactory(BelvoDexViewModel::class, dashboardFactory)).get(BelvoDexViewModel::class.java)
    }

    override fun getLayoutRes(): Int = R.layout.activity_shipping_credits

    override fun initViews(bundle: Bundle?) {
        toolbar = getViewById(R.id.new_toolbar) as Toolbar
        setupToolbar(
            toolbar as Toolbar,
            this,
            R.layout.layout_top_toolbar_white,
            0
        )
        (getViewById(R.id.backButton) as ImageView).setOnClickListener(BackButtonListener(this))
        getViewById(R.id.toolbar_view_shadow).visibility = View.VISIBLE
        (getViewById(R.id.titleToolbar) as CustomTextView).text =
            getViewById(R.id.titleToolbar).resources.getString(R.string.dashboard_shipping_credits)
        (getViewById(R.id.titleToolbar) as CustomTextView).setTextColor(
            getViewById(R.id.titleToolbar).resources.getColor(R.color.text_dark_grey)
        )

        // A null answer from the repository counts as not whitelisted, so the dialog opens, and
        // dismissing it finishes the activity through onDismissed.
        val isStoreWhitelisted = viewModel.userRepository.getIsStoreWhitelisted() ?: false
        if(!isStoreWhitelisted){
            StoreWhitelistedDialog.newInstance(BelvoDexActivity::class.java.simpleName, listener = this).show(supportFragmentManager.beginTransaction(), BelvoDexActivity::class.java.simpleName)
        }

        // List order sets the page positions: recharge is page 0 and history is page 1.
        val fragmentList = arrayListOf<Fragment>(
            BelvoDexRechargeFragment().apply {
                arguments = Bundle()
            },
            BelvoDexHistoryFragment().apply {
                arguments = Bundle()
            },
        )
        (getViewById(R.id.viewpager_shipping_credits) as ViewPager2).apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // With two pages and a limit of 2, both fragments are created at once, so history can
            // load and fill the header while the recharge tab is showing.
            offscreenPageLimit = 2
            adapter = MutableFragmentAdapter(this@BelvoDexActivity, fragmentList)
        }
        TabLayoutMediator(
            getViewById(R.id.shipping_credits_tab_layout) as TabLayout,
            getViewById(R.id.viewpager_shipping_credits) as ViewPager2,
            TabTextConfigurer(this@BelvoDexActivity)
        ).attach()
        (getViewById(R.id.shipping_credits_tab_layout) as TabLayout).addOnTabSelectedListener(
            TabSelectionListener(this@BelvoDexActivity)
        )

        // Only the text before the opening parenthesis gets the 14dp size
        val headerSpannable =
            SpannableString(getString(R.string.header_usable_credits)).apply {
                // The string must contain '(': indexOfFirst returns -1 otherwise, and setSpan then
                // throws; for "Credits (x)" the index is 8, so characters 0 to 7 are resized.
                val strEndIndex =
                    getString(R.string.header_usable_credits).indexOfFirst { char -> char == '(' }
                this.setSpan(AbsoluteSizeSpan(14, true), 0, strEndIndex, 0)
            }
        (getViewById(R.id.label_shipping_credits) as TextView).text = headerSpannable

        // Registers the amount views with UxCamTracker as sensitive before any amount is written
        // into them.
        UxCamTracker.occludeSensitiveViews(getViewById(R.id.amount_shipping_credits) as TextView)
        UxCamTracker.occludeSensitiveViews(
            getViewById(R.id.total_credits) as TextView,
            getViewById(R.id.credits_on_hold) as TextView,
        )
    }

    /**
     * A null history or a null field shows as zero, and each amount goes through
     * AppUtils.formatAmount into the shipping_credit_amount text; every call also sends a new
     * PAGE_VIEWED event.
     */
    override fun onHistoryLoaded(history: BelvoDexHistory?) {
        (getViewById(R.id.amount_shipping_credits) as TextView).text = resources.getString(
            R.string.shipping_credit_amount, AppUtils.formatAmount(history?.usableCredits
                ?: BigDecimal.ZERO)
        )

        (getViewById(R.id.total_credits) as TextView).text = resources.getString(
            R.string.shipping_credit_amount, AppUtils.formatAmount(history?.availableCredits
                ?: BigDecimal.ZERO)
        )
        (getViewById(R.id.credits_on_hold) as TextView).text = resources.getString(
            R.string.shipping_credit_amount, AppUtils.formatAmount(history?.totalCreditsHold
                ?: BigDecimal.ZERO)
        )

        // toInt drops the fraction, so 149.75 credits is sent as 149; the TOTAL_AMOUNT property
        // and the total_credits view both come from availableCredits.
        val eventProperties: HashMap<String, Any> = hashMapOf(
            Pair("PAGE_NAME", "SHIPPING_CREDITS"),
            Pair("SOURCE_PAGE_NAME", sourcePage),
            Pair("ON_HOLD_AMOUNT", history?.totalCreditsHold?.toInt() ?: 0),
            Pair("USABLE_AMOUNT", history?.usableCredits?.toInt() ?: 0),
            Pair("TOTAL_AMOUNT", history?.availableCredits?.toInt() ?: 0)
        )

        AppAnalyticsManager.instance.trackEvent(
            AnalyticsEvent("PAGE_VIEWED").apply {
                this.eventProperties = eventProperties
            }
        )
    }

    /**
     * The recharge fragment reaches this method as its resultListener.
     */
    override fun showLoading(state: Boolean) {
        storeWhitelisted = state
        whitelistListener?.setLoadMore(state)
    }

    /**
     * Listeners are set when a fragment attaches, not when it is built, so any matching fragment
     * instance that attaches here gets them; other fragments, such as the whitelist dialog, match
     * neither branch and are left alone.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        when (fragment) {
            is BelvoDexHistoryFragment -> {
                fragment.historyListener = this
            }
            is BelvoDexRechargeFragment -> {
                fragment.resultListener = this
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts UXCam recording each time the screen comes back to the foreground.
        UXCam.resumeScreenRecording()
    }

    /**
     * The first call for an id uses findViewById and stores the result, and later calls return the
     * stored view; a null result counts as a miss, so that id is looked up again.
     */
    fun getViewById(id: Int): View {
        if(viewCache == null) viewCache = hashMapOf()
        val cachedView = viewCache!![id]
        return if(cachedView == null) {
            val view = findViewById<View>(id)
            viewCache!![id] = view
            view
        } else cachedView
    }

    /**
     * Closing the whitelist dialog closes this screen as well.
     */
    override fun onDismissed() {
        finish()
    }

    override fun onReturnFromBackground() {}
    override fun onSessionCleared() {}

    /**
     * Null until the first getViewById call, then keyed by view id for the life of the activity.
     */
    private var viewCache: HashMap<Int, View>? = null
}
