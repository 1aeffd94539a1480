/*
 * Hosts the bonus-earnings tracking screen. injectComponent builds the view model, and initViews
 * places a TrackBonusEarningsFragment under the "BonusFragment" tag. Its inputs come from the
 * companion object's static fields, which callers set before starting the activity. Pressing back
 * logs a dismiss event, and returning from the background logs a page view. Analytics exceptions
 * are reported instead of thrown.
 */
package com.o1.shop.ui.bonus

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.o1.dash101.R
import app.bonus.BonusEarningsListViewModel
import app.bonus.TrackBonusEarningsFragment
import app.ui.base.BaseActivity
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.catalog.data.OrderRepository
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import java.util.HashMap

class TrackBonusEarningActivity : BaseActivity<BonusEarningsListViewModel>() {
    /**
     * Lazily created map from view id to found view; it is used only by onBackPressed.
     */
    private var trackViewCache: HashMap<Int, View?>? = null

    /**
     * Process-wide values shared by every instance; they are read when initViews creates a new
     * fragment.
     */
    companion object {
        var bonusLevelMap: HashMap<Double, String>? = null
        /**
         * Must be assigned before initViews creates a fragment, otherwise reading this lateinit
         * throws.
         */
        lateinit var mBonusLevel: String
        var isBonusEligible: Boolean = false
        var isBonusTracked: Boolean = false
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        (activityComponent as ViewModelComponent).let {
            // The view model is constructed directly, with an OrderRepository over the parent's
            // network service, rather than fetched from a ViewModelProvider.
            viewModel = BonusEarningsListViewModel(
                it.parent.schedulerProvider(),
                it.parent.compositeDisposable(),
                it.parent.networkErrorMapper(),
                OrderRepository(it.parent.networkService()),
                it.parent.storePreferencesRepository()
            )
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_track_bonus_earning
    }

    override fun onSessionCleared() {
    }

    override fun initViews(savedInstanceState: Bundle?) {
        shouldRestartOnReturn = true
        val fragmentManager = supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        // The fragment is added and looked up under the tag "BonusFragment", so a restored
        // fragment is shown instead of a new one being added.
        val fragment = fragmentManager.findFragmentByTag("BonusFragment") as TrackBonusEarningsFragment?
        if (fragment == null) {
            // The values go into the fragment's arguments, which a restored fragment keeps.
            val mBonusFragment = TrackBonusEarningsFragment.newInstance(
                mBonusLevel,
                bonusLevelMap, isBonusEligible, isBonusTracked
            )
            // The new fragment goes into containerFragment, and the tag is what the lookup above
            // finds after recreation.
            ft.add(R.id.containerFragment, mBonusFragment, "BonusFragment")
        } else {
            ft.show(fragment)
        }
        ft.commit()
    }

    override fun onBackPressed() {
        // super.onBackPressed runs first; the analytics code below still runs after it.
        super.onBackPressed()
        if (trackViewCache == null) {
            trackViewCache = HashMap<Int, View?>()
        }
        // A stored null reads back as null, so a missing view is looked up again on the next call.
        var cachedView: View? = trackViewCache!![R.id.backArrow]
        if (cachedView == null) {
            cachedView = findViewById<View>(R.id.backArrow)
            trackViewCache!![R.id.backArrow] = cachedView
        }
        val clickedId = (cachedView as ImageView?)!!
        val description = TrackBonusEarningActivity::class.java.simpleName
        try {
            // The back arrow's resource entry name identifies the view in the event; an unknown id
            // throws here and goes to the catch.
            val viewResourceIdString = resources.getResourceEntryName(clickedId.id)
            val properties = HashMap<String, Any>()
            properties["DISMISS_TRACK_BONUS_SCREEN"] = "DISMISS_TRACK_BONUS_SCREEN"
            properties["VIEW_RESOURCE_ID"] = viewResourceIdString
            properties["VIEW_TYPE"] = "IMAGE_VIEW"
            properties["VIEW_HOLDING_PARENT_NAME"] = description
            val tracker = AnalyticsTracker.getInstance(this)
            tracker.performAction(
                "DISMISS_TRACK_BONUS_SCREEN", tracker.buildEventProperties(properties), true
            )
        } catch (exc: Exception) {
            AnalyticsErrorReporter.reportException(exc)
        }

    }

    override fun onReturnFromBackground() {
        try {
            // pageName and pendingParams are base-class fields set just before tracking; the sub
            // page name travels as SUB_PAGE_NAME.
            pageName = "TRACK_WEEKLY_BONUS_SCREEN"
            pendingParams = HashMap()
            pendingParams["SUB_PAGE_NAME"] = subPageName
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
            // Recording the page as the reporter's current action happens only after the page view
            // call succeeds.
            AnalyticsErrorReporter.action = pageName
        } catch (exc: Exception) {
            AnalyticsErrorReporter.reportException(exc)
        }
    }
}
