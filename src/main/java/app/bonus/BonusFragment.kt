/*
 * Shows the weekly bonus screen for the store and routes its taps. BonusViewModel supplies a
 * loading flag and a bonus targets response. observeViewModel toggles spinner and content, then
 * rebuilds from each response the header, one BonusBandLayout per target, the progress bar and the
 * current week label. The observer also copies bonusLevel, newUser and bonusTrackingAvailable onto
 * the fragment, where ClickListener reads them when opening the earnings tracker, so they hold
 * their defaults until a response arrives.
 */
package app.bonus

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.bonus.BonusBandLayout
import com.o1.shop.ui.bonus.TrackBonusEarningActivity
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.ui.webview.CommonWebViewActivity
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.locale.LocaleHelper
import app.ui.base.BaseViewModelFragment
import app.ui.listeners.BaseActivity
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.DateAndTimeUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar

class BonusFragment : BaseViewModelFragment<BonusViewModel>() {

    companion object {
        const val DEFAULT_FLAG_2 = 0

        @JvmStatic
        fun getClassName(fragment: BonusFragment): String = BonusFragment::class.java.simpleName
    }

    /**
     * Copied from the latest response and read by ClickListener when starting
     * TrackBonusEarningActivity; false until data arrives.
     */
    var bonusTrackingAvailable: Boolean = false
    var newUser: Boolean = false
    /**
     * Set to the level of the active target. If several are active the last in the list wins, and
     * if none is active it keeps its earlier value, empty at first.
     */
    var bonusLevel: String = ""

    /**
     * Opened by both video thumbnails through CommonWebViewActivity.
     */
    var videoUrl: String = "https://www.youtube.com/watch?v=tfh2y7zmhM0"

    /**
     * Records a WEEKLY_BONUS_SCREEN view with the previous page, then marks it current; exceptions
     * are reported, not thrown, so a tracking failure does not abort initViews.
     */
    override fun trackScreen() {
        try {
            pageName = "WEEKLY_BONUS_SCREEN"
            subPageName = "WEEKLY_BONUS_SCREEN"
            trackingParams = HashMap()
            trackingParams["SUB_PAGE_NAME"] = subPageName
            storePrefs.trackScreenFlow(pageName, trackingParams, AnalyticsErrorReporter.previousPageName)
            AnalyticsErrorReporter.currentPageName = pageName
        } catch (exception: Exception) {
            AnalyticsErrorReporter.reportException(exception)
        }
    }

    /**
     * Throws ClassCastException for any other component type; viewModel must be set here before
     * observeViewModel uses it.
     */
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        viewModel = (fragmentComponent as ViewModelFactoryComponent).provideBonusViewModel()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // A null value matches neither branch, leaving both views as they were.
        viewModel.loadingLiveData.observe(this, Observer { loading ->
            when (loading) {
                true -> {
                    requireView().findViewById<ProgressBar>(R.id.loadingProgress).visibility = View.VISIBLE
                    requireView().findViewById<NestedScrollView>(R.id.content_view).visibility = View.GONE
                }
                false -> {
                    requireView().findViewById<ProgressBar>(R.id.loadingProgress).visibility = View.GONE
                    requireView().findViewById<NestedScrollView>(R.id.content_view).visibility = View.VISIBLE
                }
            }
        })

        viewModel.bonusTargetsLiveData.observe(this, Observer { bonusTargetsResponse ->
            Log.e("Devin", bonusTargetsResponse.toString())

            // Cleared on every emission, even a null one, so a repeated response replaces the
            // bands instead of appending a second set.
            requireView().findViewById<LinearLayout>(R.id.bonus_bands_layout).run {
                removeAllViews()
            }

            bonusTargetsResponse?.run {
                this@BonusFragment.bonusTrackingAvailable = this.bonusTrackingAvailable
                this@BonusFragment.newUser = this.newUser
                // New users get the alternate header and the thumbnail in bonusVideoImageView1,
                // with bonusVideoImageView hidden; other users get the opposite, with the same
                // image.
                if (bonusTargetsResponse.newUser) {
                    requireView().findViewById<View>(R.id.bonus_new_user_header).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.bonus_user_header).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.bonusVideoImageView).visibility = View.GONE

                    Glide.with(requireContext())
                            .load("https://images.store.example/images/sellerImages/bonus-thumbnail.jpg")
                            .into(requireView().findViewById<ImageView>(R.id.bonusVideoImageView1))
                } else {
                    requireView().findViewById<View>(R.id.bonus_new_user_header).visibility = View.GONE
                    requireView().findViewById<View>(R.id.bonus_user_header).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.bonusVideoImageView).visibility = View.VISIBLE

                    Glide.with(requireContext())
                            .load("https://images.store.example/images/sellerImages/bonus-thumbnail.jpg")
                            .into(requireView().findViewById<ImageView>(R.id.bonusVideoImageView))
                }
                // Both texts show weeklySales. DecimalFormat uses only the last grouping interval
                // of the pattern and keeps no fraction digits, so 1234567.4 becomes 1,234,567 with
                // the locale's separator.
                requireView().findViewById<CustomTextView>(R.id.bonus_val_textivew).run {
                    text = getString(R.string.weekly_sales_val, DecimalFormat("##,##,###",
                            DecimalFormatSymbols.getInstance(LocaleHelper.getCurrentLocale())).format(bonusTargetsResponse.weeklySales).toString())
                }
                requireView().findViewById<CustomTextView>(R.id.sales_val_textview).run {
                    text = getString(R.string.your_sales, DecimalFormat("##,##,###",
                            DecimalFormatSymbols.getInstance(LocaleHelper.getCurrentLocale())).format(bonusTargetsResponse.weeklySales).toString())
                }
                // A null list adds no bands, and a band is skipped when the fragment has no
                // context.
                supplyBonusTargetList?.forEach { bonusTarget ->

                    context?.let {
                        val bonusBandLayout = BonusBandLayout(it)

                        val valueVal = DecimalFormat("##,##,###",
                                DecimalFormatSymbols.getInstance(LocaleHelper.getCurrentLocale())).format(bonusTarget.targetValue.toDouble()).toString()
                        val levelVal = bonusTarget.level
                        val minSalesVal = getString(R.string.min_sales_val, valueVal)
                        // bonusAmount is shown as a whole percentage: 7.5 rounds half-even to "8
                        // %".
                        val bonusVal = DecimalFormat("##,##,###",
                                DecimalFormatSymbols.getInstance(LocaleHelper.getCurrentLocale())).format(bonusTarget.bonusAmount).toString() + " %"
                        var color = 0

                        bonusBandLayout.run {
                            targetTextView.text = levelVal
                            minSalesTextView.text = minSalesVal
                            bonusTextView.text = bonusVal

                            when {
                                // Only an active target sets the bar's max, the target text and
                                // the remaining amount, and it is colored bright blue; all other
                                // bands are dark grey.
                                bonusTarget.active -> {
                                    this@BonusFragment.bonusLevel = bonusTarget.level

                                    requireView().findViewById<ProgressBar>(R.id.bonus_progress_tracking_bar).run {
                                        // max must be set before progress is assigned after the
                                        // loop, because ProgressBar clamps progress to the current
                                        // max. With no active target the bar keeps its previous
                                        // max.
                                        max = bonusTarget.targetValue.toInt()
                                    }
                                    requireView().findViewById<CustomTextView>(R.id.target_val_textview).run {
                                        text = getString(R.string.target_sales, valueVal)
                                    }

                                    // Target minus weekly sales: a target of 5000 with sales of
                                    // 3200 gives 1,800, and sales of 5600 give -600.
                                    val pendingAmountVal = DecimalFormat("##,##,###", DecimalFormatSymbols.getInstance(LocaleHelper.getCurrentLocale())).format(bonusTarget.targetValue.toInt() - bonusTargetsResponse.weeklySales)
                                    requireView().findViewById<CustomTextView>(R.id.bonus_pending_val_textview).run {
                                        text = getString(R.string.more_hit_to_target, pendingAmountVal)
                                    }

                                    color = R.color.bright_blue
                                }
                                else -> {
                                    color = R.color.text_dark_grey
                                }
                            }
                            setTextColor(color)
                        }

                        requireView().findViewById<LinearLayout>(R.id.bonus_bands_layout).run {
                            addView(bonusBandLayout)
                        }
                    }
                }
                // Runs after all bands so the max chosen above applies; weeklySales is truncated
                // to an Int.
                requireView().findViewById<ProgressBar>(R.id.bonus_progress_tracking_bar).run {
                    progress = bonusTargetsResponse.weeklySales.toInt()
                }

                // Current week range: first day of the week up to six days later
                val cal = DateAndTimeUtils.getIndiaCalendar()
                // Setting DAY_OF_WEEK stays within the current calendar week. With Monday as the
                // first day, any day of that week yields Monday through Sunday.
                cal[Calendar.DAY_OF_WEEK] = cal.firstDayOfWeek
                // dateFormatter is shared, so its pattern is applied right before each use.
                DateAndTimeUtils.dateFormatter.applyPattern("dd MMM")
                val startDateVal = DateAndTimeUtils.dateFormatter.format(cal.time)
                cal.add(Calendar.DAY_OF_YEAR, 6)
                DateAndTimeUtils.dateFormatter.applyPattern("dd MMM")
                val endDateVal = DateAndTimeUtils.dateFormatter.format(cal.time)

                requireView().findViewById<CustomTextView>(R.id.week_textview).run {
                    text = getString(R.string.current_week, startDateVal, endDateVal)
                }
            }
        })
    }

    /**
     * Tracks the screen, then gives each tappable view its own ClickListener holding the view,
     * this fragment, the root view and the class name for tracking.
     */
    override fun initViews(view: View) {
        trackScreen()

        requireView().findViewById<CustomTextView>(R.id.trackBonus).run {
            setOnClickListener(ClickListener(this, this@BonusFragment, view, getClassName(this@BonusFragment)))
        }
        requireView().findViewById<ImageView>(R.id.bonusVideoImageView).run {
            setOnClickListener(ClickListener(this, this@BonusFragment, view, getClassName(this@BonusFragment)))
        }
        requireView().findViewById<ImageView>(R.id.bonusVideoImageView1).run {
            setOnClickListener(ClickListener(this, this@BonusFragment, view, getClassName(this@BonusFragment)))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCleanup() {}

    override fun getLayoutId(): Int = R.layout.fragment_bonus

    // Handles taps on the track-bonus text and both video thumbnails, dispatching on the tapped view's id
    class ClickListener : View.OnClickListener {

        /**
         * All four fields are set in the constructor, and onClick and trackClick force-unwrap
         * them.
         */
        private var bonusFragment: BonusFragment? = null
        private var rootView: View? = null
        private var className: String? = null
        private var view: View? = null

        constructor(view: View, bonusFragment: BonusFragment, rootView: View, className: String) {
            this.view = view
            this.bonusFragment = bonusFragment
            this.rootView = rootView
            this.className = className
        }

        override fun onClick(v: View) {
            when (v.id) {
                R.id.trackBonus -> {

                    trackClick("NAVIGATE_TO_TRACK_BONUS_EARNINGS_SCREEN", "TEXT_VIEW")

                    // Needs both a context and an activity, so a tap while detached opens nothing.
                    // The fields read below hold whatever the last response left, or their
                    // defaults.
                    bonusFragment?.context?.let { context ->
                        bonusFragment?.activity?.let { activity ->

                            val bonusLevel = bonusFragment!!.bonusLevel
                            val bonusTrackingAvailable = bonusFragment!!.bonusTrackingAvailable
                            val newUser = bonusFragment!!.newUser
                            // Bonus state reaches TrackBonusEarningActivity through its static
                            // fields, set before startActivity, with bonusLevelMap reset to null.
                            // The intent itself carries only the mandatory extras.
                            val intent = Intent(context, TrackBonusEarningActivity::class.java).apply {
                                TrackBonusEarningActivity.mBonusLevel = bonusLevel
                                TrackBonusEarningActivity.bonusLevelMap = null
                                TrackBonusEarningActivity.isBonusEligible = bonusTrackingAvailable
                                TrackBonusEarningActivity.isBonusTracked = newUser
                                putExtras(BaseActivity.createMandatoryExtras())
                            }
                            activity.startActivity(intent)
                        }
                    }
                }
                R.id.bonusVideoImageView ->  {

                    trackClick("NAVIGATE_TO_BONUS_VIDEO_WEB_VIEW_SCREEN", "IMAGE_VIEW")

                    // Both thumbnails log the same event and open videoUrl from the root view's
                    // context.
                    rootView!!.context.startActivity(CommonWebViewActivity.newIntent(bonusFragment!!.requireContext(), bonusFragment!!.videoUrl))
                }
                R.id.bonusVideoImageView1 ->  {

                    trackClick("NAVIGATE_TO_BONUS_VIDEO_WEB_VIEW_SCREEN", "IMAGE_VIEW")

                    rootView!!.context.startActivity(CommonWebViewActivity.newIntent(bonusFragment!!.requireContext(), bonusFragment!!.videoUrl))
                }
            }
        }

        /**
         * Sends USER_CLICKED_VIEW with the event name stored under itself as key, the stored
         * view's resource entry name, the view type and the class name. Any exception, such as
         * from a view with no resource id, is reported and swallowed.
         */
        private fun trackClick(trackingEvent: String, viewType: String) {
            try {
                val viewId = rootView!!.context.resources.getResourceEntryName(view!!.id)
                val trackingMap = HashMap<String, Any?>().apply {
                    put(trackingEvent, trackingEvent)
                    put("VIEW_RESOURCE_ID", viewId)
                    put("VIEW_TYPE", viewType)
                    put("VIEW_HOLDING_PARENT_NAME", className)
                }
                AnalyticsTracker.getInstance(rootView!!.context)
                        .sendEvent("USER_CLICKED_VIEW",
                                AnalyticsTracker.getInstance(rootView!!.context).buildEventProperties(trackingMap), true)
            } catch (exception: Exception) {
                AnalyticsErrorReporter.reportException(exception)
            }
        }
    }
}
