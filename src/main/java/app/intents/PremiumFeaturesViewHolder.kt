/*
 * Binds one premium-plan card in a RecyclerView list and handles taps on it. bind fills the card
 * from a PremiumFeaturesListAdapterData: banner, feature rows, a price with optional
 * strikethrough, the subscribed or purchase state, a group-buy plan picker, a trial or offer
 * banner and clickable spans in the note. It then calls setViewState to collapse or expand the
 * feature rows. View lookups go through findCachedView, which remembers each findViewById result
 * for the holder's lifetime. Click listeners are attached once in init and read the mutable data
 * and activity fields at tap time, so they act on whatever the last bind stored. Taps that reach a
 * plan choice end in mPaymentRequestedListener.onPlanSelected.
 */
package app.intents

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StrikethroughSpan
import android.transition.Transition
import android.transition.TransitionManager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition

import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.o1.dash101.R
import com.o1.shop.ui.activity.premiumfeatureslist.PremiumFeaturesListActivity
import com.o1.shop.ui.sollabex.SollaBexActivity
import com.o1.shop.ui.view.CenteredButton
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomFontButton
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.ui.view.SlantView
import com.ixneto.premiumfeatures.DefaultSubscriptionPlan
import com.ixneto.premiumfeatures.PremiumFeaturesListAdapterData

import kotlinx.android.extensions.LayoutContainer

import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.callbacks.IndexCallback
import app.callbacks.PlanPaymentCallback
import app.factory.isNullOrBlankString
import app.groupbuy.ui.GroupBuyAdapter
import app.inventory.widgets.drawableStart
import app.inventory.widgets.drawables
import app.inventory.widgets.mDrawableHeight
import app.inventory.widgets.mDrawableWidth
import app.inventory.widgets.scaleDrawable
import app.inventory.widgets.setDrawablesWithoutIntrinsicBounds
import app.popup.premium.PremiumFeatureDialogs
import app.util.AppConfig
import app.util.AppUtils
import app.util.DateAndTimeUtils
import app.util.DialogCancelListener

import java.math.BigDecimal
import java.util.Calendar

import kotlin.math.roundToInt

/**
 * containerView is the inflated card root and also satisfies LayoutContainer.
 * mPaymentRequestedListener receives the chosen plan from the purchase and upgrade dialogs. One
 * holder is reused across positions, so each bind overwrites the public fields data, itemListener,
 * itemPosition and activity.
 */
class PremiumFeaturesViewHolder internal constructor(override val containerView: View, val mPaymentRequestedListener: PlanPaymentCallback) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Plan passed to the last bind. It is null until the first bind, which is why the init click
     * listeners check it before use. bind also writes discounted back into this object.
     */
    @JvmField
    var data: PremiumFeaturesListAdapterData? = null

    /**
     * Receives itemPosition when a view-state transition ends. It is null before bind, hence the
     * safe calls.
     */
    @JvmField
    var itemListener: IndexCallback? = null

    /**
     * Position passed to the last bind. It is reported through itemListener after each expand or
     * collapse transition.
     */
    @JvmField
    var itemPosition: Int = 0
    /**
     * Lazily created map from view id to the found view; see findCachedView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Current expand/collapse state. The viewMoreButton listener in init reads it to choose the
     * other state. It starts EXPANDED and setViewState keeps it in step.
     */
    @JvmField
    var viewState: ViewState = ViewState.EXPANDED

    /**
     * COLLAPSED shows only the first three feature rows when there are more than four; EXPANDED
     * shows all of them.
     */
    enum class ViewState {
        COLLAPSED, EXPANDED
    }

    /**
     * Activity from the last bind, used by click handlers to start intents, load images and read
     * resources. It is null until bind runs, so most uses go through a safe call or !!.
     */
    @JvmField
    var activity: Activity? = null

    /**
     * Whether the group-buy plan list is open. Only toggleGroupPurchase writes it, and bind does
     * not reset it.
     */
    @JvmField
    var purchaseGroupExpanded: Boolean = false

    /**
     * Returns the view with the given id inside containerView, searching the tree once and serving
     * later calls from viewCache. This matters because bind touches dozens of ids on every call
     * and the holder is reused. A miss stores null, and the null check below treats a cached null
     * like an absent key, so an id that is not found is searched again on each call.
     */
    fun findCachedView(viewId: Int): View? {
        // Created on the first lookup, which happens in init when the listeners are attached.
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view: View? = viewCache!![viewId]
        if (view == null) {
            view = containerView.findViewById(viewId)
            viewCache!![viewId] = view
        }

        return view
    }

    /**
     * Shows or hides the feature rows after the third, but only when the list has more than four
     * rows. For example, with six rows and GONE, indexes 3, 4 and 5 are hidden and three rows stay
     * visible. With four or fewer rows nothing changes; in that case setViewState hides the
     * viewMoreButton instead.
     */
    fun setFeaturesVisibility(visibility: Int) {
        val features =
            findCachedView(R.id.features) as LinearLayout
        val childCount = features.childCount
        // Index 3 is the first row that can be hidden, so rows 0 to 2 always stay as they are.
        var index = 3
        while (childCount > 4 && index < childCount) {
            (findCachedView(R.id.features) as LinearLayout).getChildAt(index).visibility =
                visibility
            index++
        }
    }

    /**
     * Turns a price string that may mark one range with <s> and </s> into a Spannable with the
     * tags removed and that range struck through. Every tag is stripped from the text, but the
     * offsets are taken from the original string and shifted to match. Only the first pair of tags
     * gets a span, and the offsets assume the opening tag comes before the closing one.
     */
    fun buildStrikethroughText(s: String): Spannable {
        val plainText = s.replace("<s>", "").replace("</s>", "")
        val spannable: Spannable = SpannableString(plainText)

        // No span is added unless both tags appear; a string with only one tag is returned with
        // that tag removed and no styling. Example: in "<s>₹499</s> ₹299" the opening tag is at 0
        // and the closing tag at 7. The start stays 0 because nothing comes before the opening
        // tag. The end is 7 minus the 3 characters of the removed "<s>", so 4, which covers "₹499"
        // in the plain text "₹499 ₹299".
        if (s.contains("<s>") && s.contains("</s>")) {
            spannable.setSpan(
                StrikethroughSpan(),
                s.indexOf("<s>"),
                s.indexOf("</s>") - 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }

    /**
     * Fills the whole card for one plan. The inputs go into the public fields first because the
     * listeners attached in init read them at tap time. setViewState runs last so that it counts
     * the feature rows added here.
     */
    fun bind(
        activity: Activity,
        itemClickedListener: IndexCallback,
        position: Int,
        data: PremiumFeaturesListAdapterData,
        viewState: ViewState
    ) {
        this.activity = activity
        itemListener = itemClickedListener
        itemPosition = position
        this.data = data
        // Glide loads the banner asynchronously into the image view and ties the request to the
        // activity's lifecycle.
        Glide.with(activity).load(data.bannerUrl)
            .into(findCachedView(R.id.image_premium_feature) as ImageView)
        (findCachedView(R.id.text_premium_feature_name) as CustomTextView).text =
            data.title
        (findCachedView(R.id.features) as LinearLayout).removeAllViews()

        // Rows from a previous bind were removed just above. Here one CustomTextView is built per
        // feature string, so the row count equals data.features.size, which setFeaturesVisibility
        // and setViewState depend on.
        for (elem in data.features) {
            // Rows are created in code on every bind rather than inflated from a layout, so they
            // carry no ids and are never served from viewCache.
            val featureView: TextView = CustomTextView(activity)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each row spans the full width and is as
            // tall as its text.
            featureView.layoutParams = LinearLayout.LayoutParams(-1, -2)
            // The padding here and compoundDrawablePadding below are raw pixels, not dp, unlike
            // the icon size.
            featureView.setPadding(0, 4, 0, 4)
            featureView.text = elem
            featureView.textSize = 12.0f
            featureView.setTextColor(ContextCompat.getColor(activity, R.color.grey_shade_4))

            // Sets a green tick as the start drawable through the drawableStart extension. The
            // steps below then resize whichever compound drawables are present.
            featureView.drawableStart = AppCompatResources.getDrawable(
                activity,
                R.drawable.ic_circle_tick_green_2
            )
            // 16 dp converted to pixels and rounded; on a screen density of 2.625 this gives 42
            // px.
            val drawableSize = AppUtils.dpToFloat(activity, 16.0f).roundToInt()
            val drawables = featureView.drawables()
            featureView.mDrawableWidth = drawableSize
            featureView.mDrawableHeight = drawableSize
            // n works as a flag. It becomes 1 as soon as any compound drawable is non-null, and
            // the scaling step is skipped when every slot is empty.
            var n = 0
            for (drawable in drawables) {
                if (drawable != null) {
                    n = 1
                    break
                }
            }
            if (n != 0) {
                // Each non-null drawable is scaled to the square size, and then all four are set
                // back in the order drawables() returned them.
                drawables.forEach { it?.let { drawable -> featureView.scaleDrawable(drawable, drawableSize, drawableSize) } }
                featureView.setDrawablesWithoutIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3])
            }
            // 12 px gap between the tick and the text, with the icon centred vertically by the
            // gravity below.
            featureView.compoundDrawablePadding = 12
            featureView.gravity = Gravity.CENTER_VERTICAL
            (findCachedView(R.id.features) as LinearLayout).addView(featureView)
        }
        // The pricing string may contain <s> tags. buildStrikethroughText removes them and strikes
        // the marked range.
        val pricing: String = data.pricing
        val pricingText = buildStrikethroughText(pricing)
        val constraint = ConstraintSet()
        constraint.clone(findCachedView(R.id.parent_layout) as ConstraintLayout)
        // The id literal is matched as a Long. Either branch runs applyConstraints, shows
        // group_dash101 and hides group_shop101 and group_customize_theme.
        when (data.subscriptionId) {
            5777225928L -> {
                val appName = AppConfig.appName
                applyConstraints()
                (findCachedView(R.id.group_shop101) as Group).visibility =
                    View.GONE
                (findCachedView(R.id.group_dash101) as Group).visibility =
                    View.VISIBLE
                (findCachedView(R.id.group_customize_theme) as Group).visibility =
                    View.GONE
            }
            else -> {
                applyConstraints()
                (findCachedView(R.id.group_shop101) as Group).visibility =
                    View.GONE
                (findCachedView(R.id.group_dash101) as Group).visibility =
                    View.VISIBLE
                (findCachedView(R.id.group_customize_theme) as Group).visibility =
                    View.GONE
            }
        }
        (findCachedView(R.id.text_premium_feature_pricing) as CustomTextView).text = pricingText
        // A positive upfront charge switches the card to paid styling: the pricing label, an
        // orange-yellow banner, and a purchase button that reads, for example, "Pay ₹ 499.00" for
        // a charge of 499.00. toPlainString keeps the scale and never uses exponent notation.
        // compareTo is used instead of equals so that 0 and 0.00 both count as zero.
        if (data.upfrontCharge.compareTo(BigDecimal.ZERO) > 0) {
            (findCachedView(R.id.text_premium_feature_pricing_identifier) as CustomTextView).setText(R.string.text_premium_feature_pricing_identifier)
            (findCachedView(R.id.text_button_purchase) as CustomFontButton).text =
                String.format(
                    "Pay %s %s",
                    "\u20b9",
                    data.upfrontCharge.toPlainString()
                )
            (findCachedView(R.id.banner_type) as SlantView).color =
                ContextCompat.getColor(activity, R.color.orangey_yellow_3)
            (findCachedView(R.id.banner_type) as SlantView).invalidate()
        }
        // A subscribed plan shows its active state: green banner, start date, an optional details
        // button and info text, and a deactivate action when the plan is free and allows it. An
        // unsubscribed plan instead gets the know-more button for one id and, when custom plans
        // exist, the group-buy picker.
        if (data.subscribed) {
            // Once subscribed, only the plan with this id keeps a know-more button, and it is the
            // bottom one. Every other plan hides both.
            if (data.subscriptionId != 5408836417L) {
                (findCachedView(R.id.button_rapid_know_more_bottom) as CustomFontButton).visibility =
                    View.GONE
                (findCachedView(R.id.button_rapid_know_more) as CustomFontButton).visibility =
                    View.GONE
            } else {
                (findCachedView(R.id.button_rapid_know_more_bottom) as CustomFontButton).visibility =
                    View.VISIBLE
                (findCachedView(R.id.button_rapid_know_more) as CustomFontButton).visibility =
                    View.GONE
            }
            (findCachedView(R.id.banner_type) as SlantView).color =
                ContextCompat.getColor(activity, R.color.algae_green_three)
            (findCachedView(R.id.banner_type) as SlantView).invalidate()
            (findCachedView(R.id.startDateText) as CustomTextView).visibility =
                View.VISIBLE

            //check if button info exist or not
            var dividerVisibility = 0
            // dividerVisibility holds View constants as raw ints: 8 is GONE and 0 is VISIBLE.
            // divider1 ends up hidden only when ctaText is blank and subscriptionInfo is also
            // blank.
            if (data.ctaText.isNullOrBlank()) {
                (findCachedView(R.id.text_button_more_details) as CustomFontButton).visibility =
                    View.GONE
                dividerVisibility = 8
            } else {
                dividerVisibility = 0
                (findCachedView(R.id.text_button_more_details) as CustomFontButton).text =
                    data.ctaText
                (findCachedView(R.id.text_button_more_details) as CustomFontButton).visibility =
                    View.VISIBLE
            }
            // Non-blank subscription info is rendered as HTML in compact mode. This branch also
            // shows text_button_more_details, whatever the ctaText check above decided.
            if (data.subscriptionInfo.isNullOrBlank()) {
                (findCachedView(R.id.subscription_info) as CustomTextView).visibility =
                    View.GONE
            } else {
                (findCachedView(R.id.subscription_info) as CustomTextView).text =
                    HtmlCompat.fromHtml(
                        data.subscriptionInfo,
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                (findCachedView(R.id.text_button_more_details) as CustomFontButton).visibility =
                    View.VISIBLE
                dividerVisibility = 0
            }
            // Applies the combined decision from the two checks above to divider1.
            if (dividerVisibility == 8) {
                (findCachedView(R.id.divider1) as View).visibility = View.GONE
            } else {
                (findCachedView(R.id.divider1) as View).visibility = View.VISIBLE
            }
            // reformatDisplayDate converts the stored start date into display form for the
            // active_from string. A blank start date leaves startDateText with the text it already
            // had.
            if (!isNullOrBlankString(data.startDate)) {
                val startDate =
                    DateAndTimeUtils.reformatDisplayDate(data.startDate)
                (findCachedView(R.id.startDateText) as CustomTextView).text =
                    activity.getString(R.string.active_from, startDate)
            }
            (findCachedView(R.id.text_premium_feature_pricing_identifier) as CustomTextView).setText(
                R.string.plan_active
            )
            // A subscribed plan with no upfront charge and allowDeactivate set reuses the purchase
            // button as a transparent button with scarlet deactivate text. Its tap runs the same
            // init handler as a purchase, which tells the two cases apart through plan.subscribed,
            // for example in its analytics labels.
            if (data.upfrontCharge.compareTo(BigDecimal.ZERO) <= 0 && data.allowDeactivate) {
                (findCachedView(R.id.text_button_purchase) as CustomFontButton).apply {
                    visibility = View.VISIBLE
                    setText(R.string.deactivate)
                    setBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.transparent
                        )
                    )
                    setTextColor(ContextCompat.getColor(activity, R.color.scarlet))
                }
            } else {
                (findCachedView(R.id.text_button_purchase) as CustomFontButton).visibility =
                    View.GONE
            }
        } else {
            // When unsubscribed, the plan with this id shows the top know-more button instead. It
            // also sets divider2's top margin to 68 dp in pixels; on a density of 2.625 that is
            // 178.5, truncated to 178 by toInt.
            if (data.subscriptionId != 5408836417L) {
                (findCachedView(R.id.button_rapid_know_more_bottom) as CustomFontButton).visibility =
                    View.GONE
                (findCachedView(R.id.button_rapid_know_more) as CustomFontButton).visibility =
                    View.GONE
            } else {
                (findCachedView(R.id.button_rapid_know_more_bottom) as CustomFontButton).visibility =
                    View.GONE
                (findCachedView(R.id.button_rapid_know_more) as CustomFontButton).visibility =
                    View.VISIBLE
                // The layout params are read, changed and assigned back. The reassignment is what
                // makes the view request a new layout with the new margin.
                val dividerParams =
                    (findCachedView(R.id.divider2) as View).layoutParams as ConstraintLayout.LayoutParams
                dividerParams.topMargin = AppUtils.dpToFloat(containerView.context, 68.0f).toInt()
                (findCachedView(R.id.divider2) as View).layoutParams = dividerParams
            }
            // Group buying is offered only when the plan carries a non-empty list of custom plans.
            // The pay button starts invisible, disabled and tinted with a transparent blue. It
            // stays that way until the user picks an entry in the horizontal list, and then
            // GroupBuyAdapter's listener enables it for that plan.
            if (data.customSubscriptionPlansList != null && data.customSubscriptionPlansList.size > 0) {
                // shareMessage starts as the default plan's message and is reassigned on each
                // pick. The share button's lambda captures this same variable, so it always sends
                // the message of the latest pick.
                var shareMessage = data.defaultSubscriptionPlan.shareMessage

                (findCachedView(R.id.text_premium_feature_pricing_identifier) as CustomTextView).text =
                    activity.getString(
                        R.string.buy_for_at,
                        data.defaultSubscriptionPlan.numberOfSubscriptions
                    )
                (findCachedView(R.id.group_purchase_title) as CustomTextView).text =
                    String.format(data.offerTitle, "\u20b9")
                (findCachedView(R.id.group_purchase_sub_title) as CustomTextView).text =
                    data.offerSubTitle
                (findCachedView(R.id.group_purchase) as Group).visibility =
                    View.VISIBLE

                (findCachedView(R.id.pay_button) as CustomFontButton).apply {
                    // INVISIBLE, not GONE, keeps the button's space in the layout, so enabling it
                    // later does not shift the views around it.
                    visibility = View.INVISIBLE
                    setBackgroundColor(
                        ContextCompat.getColor(
                            activity, R.color.blue_shade_4_transparent
                        )
                    )
                    isEnabled = false
                }
                // The list is cast to ArrayList for GroupBuyAdapter; any other List implementation
                // would throw ClassCastException here.
                val groupBuyAdapter = GroupBuyAdapter(
                    data.customSubscriptionPlansList as ArrayList<DefaultSubscriptionPlan>
                )
                (findCachedView(R.id.group_purchase_list) as RecyclerView).apply {
                    // Custom plans scroll horizontally in their natural order, not reversed.
                    layoutManager = LinearLayoutManager(
                        activity, RecyclerView.HORIZONTAL, false
                    )
                    adapter = groupBuyAdapter
                }
                // Called with a position and the picked plan, and the position is ignored. Each
                // pick makes the pay button visible and enabled, labels it with that plan's
                // upfront charge and replaces its click listener, so only the latest pick is the
                // one paid for.
                groupBuyAdapter.listener =
                    { _: Int, defaultSubscriptionPlan: DefaultSubscriptionPlan ->
                        (findCachedView(R.id.pay_button) as CustomFontButton).apply {
                            visibility = View.VISIBLE
                            isEnabled = true
                        }
                        shareMessage = defaultSubscriptionPlan.shareMessage
                        (findCachedView(R.id.pay_button) as CustomFontButton).apply {
                            background =
                                ContextCompat.getDrawable(activity, R.drawable.button_blue_background)
                            text = String.format(
                                "Pay %s %s",
                                "\u20b9",
                                defaultSubscriptionPlan.upfrontCharge.toPlainString()
                            )
                            // Hands this holder and the chosen plan to PlanSelectListener as the
                            // pay button's click handler.
                            setOnClickListener(PlanSelectListener(this@PremiumFeaturesViewHolder, defaultSubscriptionPlan))
                        }
                    }

                (findCachedView(R.id.share_button) as CenteredButton).setOnClickListener {

                    // When the analytics singleton was never initialised, that is written to the
                    // log first.
                    if (AppAnalyticsManager.getInstance() == null)
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    // The share tap is recorded as a USER_CLICKED_VIEW event with view and page
                    // names, tagged for Platform.CLEVER_TAP through forPlatforms.
                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").also {
                            it.eventProperties = hashMapOf(
                                Pair(
                                    "VIEW_NAME",
                                    "SHARE_GROUP_DOMAIN_PURCHASE"
                                ),
                                Pair("PAGE_NAME", "DASH101_PRO")
                            )
                        }.forPlatforms(Platform.CLEVER_TAP)
                    )
                    // Starts a plain-text ACTION_SEND intent carrying shareMessage directly,
                    // without a chooser, on the activity from the last bind. Nothing starts when
                    // activity is null.
                    val share = Intent()
                    share.action = Intent.ACTION_SEND
                    share.putExtra(Intent.EXTRA_TEXT, shareMessage)
                    share.type = "text/plain"
                    this@PremiumFeaturesViewHolder.activity?.startActivity(share)
                }

                (findCachedView(R.id.group_purchase_arrow) as CustomAppCompatImageView).setOnClickListener { toggleGroupPurchase(this) }
                (findCachedView(R.id.group_purchase_title) as CustomTextView).setOnClickListener { toggleGroupPurchase(this) }
            } else {
                (findCachedView(R.id.group_purchase) as Group).visibility = View.GONE
                (findCachedView(R.id.group_purchase_list) as ViewGroup).visibility = View.GONE
                (findCachedView(R.id.pay_button) as CustomFontButton).visibility = View.GONE
            }
        }
        // Trial plans show an eligibility banner and the trial panel, and hide the details button
        // and divider1, overriding what the subscribed branch set above. Non-trial plans show an
        // offer banner only when offerEndText is present, and record that choice in
        // data.discounted.
        if (data.isTrialSubscription) {
            if (data.subscribed) {
                // The end date is the start date plus periodDays minus one, so the start day
                // counts as day one: a 7-day trial that starts on day 1 ends on day 7. If the
                // start date does not parse, the safe call skips the add, and a null formatted
                // result becomes an empty string.
                val periodDays = data.subscriptionPeriodInDays.toInt()
                val endCalendar = DateAndTimeUtils.parseIsoCalendar(data.startDate)
                endCalendar?.add(Calendar.DATE, (periodDays - 1))
                val endDate = DateAndTimeUtils.formatCalendarDisplay(endCalendar) ?: ""
                (findCachedView(R.id.txt_eligibility_info) as CustomTextView).text = activity?.getString(R.string.plan_ends_on, endDate)
                (findCachedView(R.id.txt_eligibility_info) as CustomTextView).setBackgroundResource(R.color.scarlet_opacity10)
                (findCachedView(R.id.txt_eligibility_info) as CustomTextView).setTextColor(ContextCompat.getColor(activity!!, R.color.scarlet))
                AppUtils.setDrawableAt(
                    findCachedView(R.id.txt_eligibility_info) as TextView,
                    R.drawable.ic_red_clock, activity, 0
                )
            } else {
                (findCachedView(R.id.txt_eligibility_info) as CustomTextView).text = activity?.getString(
                    R.string.you_are_eligible_for_n_days,
                    data.subscriptionPeriodInDays
                )
                (findCachedView(R.id.txt_eligibility_info) as CustomTextView).setTextColor(ContextCompat.getColor(activity!!, R.color.charcoal_grey))
                (findCachedView(R.id.txt_eligibility_info) as CustomTextView).setBackgroundResource(R.color.algae_green_3_transparent)
                AppUtils.setDrawableAt(
                    findCachedView(R.id.txt_eligibility_info) as TextView,
                    R.drawable.ic_free_eligibility, activity, 0
                )
            }
            (findCachedView(R.id.txt_eligibility_info) as CustomTextView).visibility = View.VISIBLE
            (findCachedView(R.id.premium_feature_trial) as View).visibility = View.VISIBLE
            (findCachedView(R.id.text_button_more_details) as CustomFontButton).visibility = View.GONE

            (findCachedView(R.id.divider1) as View).visibility = View.GONE
        } else {
            // A blank offerEndText means there is no offer: both banner texts are hidden and
            // discounted is cleared. Otherwise the banner shows the limited-period label, the
            // offer text and the default plan's extra referral discount, and discounted is set.
            // That branch needs referralDiscount to be non-null, because !! throws otherwise.
            if (data.offerEndText.isNullOrBlank()) {
                (findCachedView(R.id.txt_eligibility_info) as CustomTextView).visibility = View.GONE
                (findCachedView(R.id.referral_discount_text) as CustomTextView).visibility = View.GONE
                // discounted is written into the shared data object, so anything holding the same
                // PremiumFeaturesListAdapterData sees the result of this bind.
                data.discounted = false
            } else {
                (findCachedView(R.id.text_premium_feature_pricing_identifier) as CustomTextView).text = activity?.getString(R.string.limited_period_offer)
                (findCachedView(R.id.referral_discount_text) as CustomTextView).visibility = View.VISIBLE
                (findCachedView(R.id.referral_discount_text) as CustomTextView).text = activity!!.getString(R.string.extra_referral_discount, data.defaultSubscriptionPlan.referralDiscount!!.toPlainString())
                (findCachedView(R.id.txt_eligibility_info) as CustomTextView).visibility = View.VISIBLE
                (findCachedView(R.id.txt_eligibility_info) as CustomTextView).text = data.offerEndText
                (findCachedView(R.id.txt_eligibility_info) as CustomTextView).setBackgroundResource(R.color.scarlet_opacity10)
                (findCachedView(R.id.txt_eligibility_info) as CustomTextView).setTextColor(ContextCompat.getColor(activity!!, R.color.scarlet))
                AppUtils.setDrawableAt(findCachedView(R.id.txt_eligibility_info) as TextView, R.drawable.ic_red_clock, activity, 0)
                data.discounted = true
            }
            (findCachedView(R.id.premium_feature_trial) as View).visibility = View.GONE
        }
        // The note lives inside the premium_feature_trial panel and is found through that panel
        // with findViewById rather than through the cache. Its text is either the layout text or
        // the spannable set by an earlier bind, because bind assigns note text only at the end of
        // this block.
        val premiumFeaturesNote =
            (findCachedView(R.id.premium_feature_trial) as View).findViewById<View>(
                R.id.txt_premium_feature_note
            ) as CustomTextView

        // Spans are added only when the note has text.
        if (premiumFeaturesNote.text != null) {
            if (((findCachedView(R.id.premium_feature_trial) as View).findViewById<View>(
                    R.id.txt_premium_feature_note
                ) as CustomTextView).text.isNotEmpty()
            ) {
                val premiumFeaturesNoteTxt =
                    (findCachedView(R.id.premium_feature_trial) as View).findViewById<View>(
                        R.id.txt_premium_feature_note
                    ) as CustomTextView
                val sb = (findCachedView(R.id.premium_feature_trial) as View).findViewById<View>(
                    R.id.txt_premium_feature_note
                ) as CustomTextView

                // cs2 opens the dialer with the contact number string as a tel: URI. ACTION_DIAL
                // only fills in the number and needs no call permission.
                val cs2: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(p0: View) {
                        val uri =
                            Uri.parse("tel:" + containerView.context.getString(R.string.dash101_contact_number))
                        val intent = Intent(Intent.ACTION_DIAL, uri)
                        this@PremiumFeaturesViewHolder.activity?.startActivity(intent)
                    }

                    // Overriding updateDrawState without calling super drops ClickableSpan's
                    // default underline and link colour, leaving only the bright blue text.
                    override fun updateDrawState(textPaint: TextPaint) {
                        textPaint.color =
                            ContextCompat.getColor(this@PremiumFeaturesViewHolder.activity!!, R.color.bright_blue)
                    }
                }
                // cs1 copies the referral link string to the clipboard and shows a short grey
                // toast confirming the copy.
                val cs1: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(p0: View) {
                        AppUtils.copyToClipboard(
                            this@PremiumFeaturesViewHolder.activity!!.getString(R.string.dash_referral_link),
                            activity.baseContext
                        )
                        val currentActivity = this@PremiumFeaturesViewHolder.activity!!
                        AppUtils.showShortGreyToast(
                            currentActivity,
                            currentActivity.getString(R.string.link_copied_for_browser)
                        )
                    }

                    override fun updateDrawState(textPaint: TextPaint) {
                        textPaint.color =
                            ContextCompat.getColor(this@PremiumFeaturesViewHolder.activity!!, R.color.bright_blue)
                    }
                }

                // Each clickable range is found by searching the note for the exact resource
                // strings. indexOf returns -1 when a string is absent, and that span is then
                // skipped. For example, if the call_us text is 7 characters long and starts at
                // index 40, cs2 covers 40 to 47.
                val start1 = sb.text.indexOf(this.activity!!.getString(R.string.call_us))
                val end1 =
                    start1 + this.activity!!.getString(R.string.call_us).length
                val start2 = sb.text.indexOf(
                    this.activity!!.getString(R.string.dash_referral_link)
                )
                val end2 =
                    start2 + this.activity!!.getString(R.string.dash_referral_link).length
                // SpannableString copies the current text together with any spans from a previous
                // bind before the two clickable spans are added. LinkMovementMethod, set below, is
                // what routes taps to ClickableSpan.onClick, and the transparent highlight colour
                // stops the tapped range from being tinted.
                val ss2 = SpannableString(premiumFeaturesNoteTxt.text)
                if (start1 != -1)
                    ss2.setSpan(cs2, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (start2 != -1)
                    ss2.setSpan(cs1, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ((findCachedView(R.id.premium_feature_trial) as View).findViewById<View>(
                    R.id.txt_premium_feature_note
                ) as CustomTextView).text = ss2
                ((findCachedView(R.id.premium_feature_trial) as View).findViewById<View>(
                    R.id.txt_premium_feature_note
                ) as CustomTextView).movementMethod = LinkMovementMethod.getInstance()
                ((findCachedView(R.id.premium_feature_trial) as View).findViewById<View>(
                    R.id.txt_premium_feature_note
                ) as CustomTextView).highlightColor = Color.TRANSPARENT
            }
        }
        // Runs after the feature rows are rebuilt, so the collapsed count and the "+ n More" label
        // match this plan.
        setViewState(viewState)
    }

    /**
     * Opens SollaBexActivity with a fixed source tag. Nothing happens when no activity has been
     * bound yet.
     */
    fun openSollaBex() {
        activity?.let {
            val moreInfoIntent = SollaBexActivity.newIntent(containerView.context, "DASH101_PRO")
            it.startActivity(moreInfoIntent)
        }
    }

    /**
     * Clones parent_layout's current constraints into a new ConstraintSet and sets rules on that
     * copy. The purchase button gets a vertical bias of 0.5, its top is attached below
     * txt_eligibility_info and its width is a percentage of the parent. The end of both price
     * texts is attached to its start.
     */
    fun applyConstraints() {
        val constraint = ConstraintSet()
        constraint.clone(findCachedView(R.id.parent_layout) as ConstraintLayout?)
        constraint.setVerticalBias(R.id.text_button_purchase, 0.5f)
        constraint.connect(
            ((findCachedView(R.id.text_premium_feature_pricing)) as CustomTextView).id,
            ConstraintSet.END,
            ((findCachedView(R.id.text_button_purchase)) as CustomFontButton).id,
            ConstraintSet.START
        )
        constraint.connect(
            ((findCachedView(R.id.text_premium_feature_pricing_identifier)) as CustomTextView).id,
            ConstraintSet.END,
            ((findCachedView(R.id.text_button_purchase)) as CustomFontButton).id,
            ConstraintSet.START
        )
        constraint.connect(
            ((findCachedView(R.id.text_button_purchase)) as CustomFontButton).id,
            ConstraintSet.TOP,
            ((findCachedView(R.id.txt_eligibility_info)) as CustomTextView).id,
            ConstraintSet.BOTTOM
        )
        // constrainPercentWidth takes a fraction of the parent width, so 0.38 means 38 percent:
        // 380 px for a 1000 px wide parent.
        constraint.constrainPercentWidth(((findCachedView(R.id.text_button_purchase)) as CustomFontButton).id, 0.38f)
    }

    /**
     * Switches the feature list between showing every row and showing only the first three, and
     * animates the change. beginDelayedTransition must be called before the visibility changes so
     * that the transition records both the old and the new layout. When the transition ends,
     * itemListener receives itemPosition.
     */
    fun setViewState(viewState: ViewState) {
        // From KITKAT on, the framework TransitionManager is used with FadeBoundsTransitionSet;
        // below it, the androidx TransitionManager is used with AutoTransition. Both listeners
        // report the same index and ignore the other transition events.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            TransitionManager.beginDelayedTransition(
                containerView as ViewGroup, FadeBoundsTransitionSet().addListener(
                    object : Transition.TransitionListener {
                        override fun onTransitionStart(transition: Transition) {}
                        override fun onTransitionEnd(transition: Transition) {
                            itemListener?.onIndexSelected(itemPosition)
                        }

                        override fun onTransitionCancel(transition: Transition) {}
                        override fun onTransitionPause(transition: Transition) {}
                        override fun onTransitionResume(transition: Transition) {}
                    }
                )
            )
        } else {
            androidx.transition.TransitionManager.beginDelayedTransition(
                containerView as ViewGroup, AutoTransition().addListener(
                    object : androidx.transition.Transition.TransitionListener {
                        override fun onTransitionStart(transition: androidx.transition.Transition) {}
                        override fun onTransitionEnd(transition: androidx.transition.Transition) {
                            itemListener?.onIndexSelected(itemPosition)
                        }

                        override fun onTransitionCancel(transition: androidx.transition.Transition) {}
                        override fun onTransitionPause(transition: androidx.transition.Transition) {}
                        override fun onTransitionResume(transition: androidx.transition.Transition) {}
                    }
                )
            )
        }
        this.viewState = viewState
        // EXPANDED shows every row and sets the show-less label on the toggle.
        if (viewState == ViewState.EXPANDED) {
            this.viewState = ViewState.EXPANDED
            (findCachedView(R.id.viewMoreButton) as CustomTextView).setText(
                R.string.minus_show_less
            )
            setFeaturesVisibility(View.VISIBLE)
        } else if (viewState == ViewState.COLLAPSED) {
            // COLLAPSED hides the rows from index 3 on. With more than four rows the toggle then
            // reads "+ n More" with n equal to the row count minus 3, so six rows give "+ 3 More".
            // With four or fewer rows nothing was hidden, and the toggle is hidden instead.
            this.viewState = ViewState.COLLAPSED
            (findCachedView(R.id.viewMoreButton) as CustomTextView).setText(
                R.string.minus_show_less
            )
            setFeaturesVisibility(View.GONE)
            val featureCount = (findCachedView(R.id.features) as LinearLayout).childCount
            if (featureCount > 4) {
                (findCachedView(R.id.viewMoreButton) as CustomTextView).text = String.format("+ %s More", (featureCount - 3))
            } else {
                (findCachedView(R.id.viewMoreButton) as CustomTextView).visibility = View.GONE
            }
        }
    }

    /**
     * Opens or closes the group-buy list together with its pay button, and swaps the arrow image
     * through Glide when an activity is bound. Closing makes the pay button INVISIBLE, not GONE,
     * so its space is kept. Opening shows the pay button even before a plan is picked; it stays
     * disabled from bind until a pick enables it. The click lambdas pass this, which is the same
     * holder.
     */
    private fun toggleGroupPurchase(viewHolder: PremiumFeaturesViewHolder) {
        if (viewHolder.purchaseGroupExpanded) {
            viewHolder.activity?.let { context ->
                Glide.with(context)
                    .load(R.drawable.down_arrow_hide)
                    .into(viewHolder.findCachedView(R.id.group_purchase_arrow) as CustomAppCompatImageView)
            }
            viewHolder.purchaseGroupExpanded = false
            (viewHolder.findCachedView(R.id.group_purchase_list) as ViewGroup).visibility =
                View.GONE
            (viewHolder.findCachedView(R.id.pay_button) as CustomFontButton).visibility =
                View.INVISIBLE
        } else {
            viewHolder.activity?.let { context ->
                Glide.with(context)
                    .load(R.drawable.up_arrow_show)
                    .into(viewHolder.findCachedView(R.id.group_purchase_arrow) as CustomAppCompatImageView)
            }
            viewHolder.purchaseGroupExpanded = true
            (viewHolder.findCachedView(R.id.group_purchase_list) as ViewGroup).visibility =
                View.VISIBLE
            (viewHolder.findCachedView(R.id.pay_button) as CustomFontButton).visibility =
                View.VISIBLE
        }
    }

    /**
     * The listeners below are attached once per holder and are not replaced by bind. They read
     * data, activity and viewState at tap time instead of capturing them.
     */
    init {
        (findCachedView(R.id.viewMoreButton) as CustomTextView).setOnClickListener {
            // Each tap switches to the other state.
            if (viewState == ViewState.EXPANDED) {
                setViewState(ViewState.COLLAPSED)
            } else if (viewState == ViewState.COLLAPSED) {
                setViewState(ViewState.EXPANDED)
            }
        }
        (findCachedView(
            R.id.text_button_more_details
        ) as CustomFontButton).setOnClickListener {
            // Starts the intent registered for this plan's subscriptionId in
            // PremiumFeaturesListActivity.intentsBySubscriptionId, or logs the unknown id to
            // Crashlytics. Nothing happens before the first bind.
            if (data != null) {
                if (PremiumFeaturesListActivity.intentsBySubscriptionId
                    .containsKey(data!!.subscriptionId)
                ) {
                    activity?.startActivity(
                        PremiumFeaturesListActivity.intentsBySubscriptionId[data!!
                            .subscriptionId]
                    )
                } else {
                    FirebaseCrashlytics.getInstance()
                        .log("PremiumFeatureId: " + data!!.subscriptionId + " not found in the premiumFeatureMap")
                }
            }
        }
        (findCachedView(R.id.premium_feature_trial) as View).findViewById<CustomFontButton>(
            R.id.btn_customize_webstore_theme
        ).setOnClickListener {
            // Same lookup as the more-details button, for the button inside the trial panel.
            if (data != null) {
                if (PremiumFeaturesListActivity.intentsBySubscriptionId
                    .containsKey(data!!.subscriptionId)
                ) {
                    activity?.startActivity(
                        PremiumFeaturesListActivity.intentsBySubscriptionId[data!!
                            .subscriptionId]
                    )
                } else {
                    FirebaseCrashlytics.getInstance()
                        .log("PremiumFeatureId: " + data!!.subscriptionId + " not found in the premiumFeatureMap")
                }
            }
        }
        (findCachedView(R.id.text_button_purchase) as CustomFontButton).setOnClickListener {
            // Purchase, deactivate and trial taps all land here. The flow is: show an update
            // prompt if the app is older than this plan needs, record the tap, then show the plan
            // dialog, whose confirm callback passes the plan to mPaymentRequestedListener.
            data?.let { plan ->
                val upgradeFromVersionName = plan.lastUpdatedVersionAndroid
                val appVersionName: String
                // An empty lastUpdatedVersionAndroid skips the version check entirely.
                if (upgradeFromVersionName.isNotEmpty()) {
                    appVersionName = AppUtils.getAppVersionName(containerView.context)
                    val upgradeToVersionName = plan.lastUpdatedVersionAndroid
                    // -1: the installed app is older than the version this plan needs
                    if (AppUtils.compareVersionNumbers(appVersionName, upgradeToVersionName) == -1) {

                        // The update prompt is a title-less dialog, full width and wrap height,
                        // centred on screen. It copies the window's current attributes and then
                        // overrides the size and gravity.
                        val dialog = Dialog(containerView.context)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setContentView(R.layout.dialog_update_prompt)
                        val layoutParams = WindowManager.LayoutParams()
                        layoutParams.copyFrom(dialog.window?.attributes)
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                        layoutParams.gravity = Gravity.CENTER
                        dialog.window?.attributes = layoutParams
                        val buttonOld = dialog.findViewById<View>(R.id.button_upgrade) as Button
                        // The upgrade button gets OrderNowClickListener with this holder and the
                        // dialog; the cancel text gets DialogCancelListener.
                        buttonOld.setOnClickListener(OrderNowClickListener(this, dialog))
                        val buttonCancel = dialog.findViewById<View>(R.id.text_button_cancel) as TextView
                        buttonCancel.setOnClickListener(DialogCancelListener(dialog))
                        dialog.show()

                        // Returning from the lambda ends the tap here, so neither an analytics
                        // event nor the plan dialog follows the update prompt.
                        return@setOnClickListener
                    }
                }
                // Trial taps log the label, page, days and package name, tagged for CLEVER_TAP.
                // Other taps log only the label and package name, without forPlatforms.
                if (plan.isTrialSubscription) {
                    if (AppAnalyticsManager.getInstance() == null)
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").also {
                            it.eventProperties = hashMapOf(
                                Pair(
                                    "VIEW_TEXT",
                                    if (plan.subscribed) "CANCEL SUBSCRIPTION" else "PURCHASE SUBSCRIPTION"
                                ),
                                Pair("PAGE_NAME", "DASH101_PRO"),
                                Pair(
                                    "NUMBER_OF_DAYS",
                                    plan.subscriptionPeriodInDays
                                ),
                                Pair(
                                    "PACKAGE NAME",
                                    plan.title
                                )
                            )
                        }.forPlatforms(Platform.CLEVER_TAP)
                    )
                } else {
                    if (AppAnalyticsManager.getInstance() == null)
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").also {
                            it.eventProperties = hashMapOf(
                                Pair(
                                    "VIEW_TEXT",
                                    if (plan.subscribed) "CANCEL SUBSCRIPTION" else "PURCHASE SUBSCRIPTION"
                                ),
                                Pair("PACKAGE NAME", plan.title)
                            )
                        }
                    )
                }
                // Confirm callback for the plan dialog. It records activate or deactivate, clears
                // groupBuyingSelected and passes the plan with a null second argument to
                // onPlanSelected. It reads data at call time rather than plan, and the two can
                // differ if bind runs while the dialog is open.
                val listener: () -> Unit = {
                    if (plan.isTrialSubscription) {
                        if (AppAnalyticsManager.getInstance() == null)
                            Log.e(
                                "APP ANALYTICS MANAGER",
                                "Please initialize the AppAnalyticsManager in Application file"
                            )
                        AppAnalyticsManager.getInstance()!!.trackEvent(
                            AnalyticsEvent("USER_CLICKED_VIEW").also {
                                it.eventProperties = hashMapOf(
                                    Pair(
                                        "VIEW_NAME",
                                        if (plan.subscribed) "DEACTIVATE_NOW" else "ACTIVATE_NOW"
                                    ),
                                    Pair(
                                        "PAGE_NAME",
                                        "DASH101_PRO_POPUP"
                                    ),
                                    Pair(
                                        "SUBSCRIPTION_ID",
                                        "7"
                                    ),
                                    Pair(
                                        "NUMBER_OF_DAYS",
                                        plan.subscriptionPeriodInDays
                                    ),
                                    Pair(
                                        "PACKAGE NAME",
                                        plan.title
                                    )
                                )
                            }.forPlatforms(Platform.CLEVER_TAP)
                        )
                    } else {
                        if (AppAnalyticsManager.getInstance() == null)
                            Log.e(
                                "APP ANALYTICS MANAGER",
                                "Please initialize the AppAnalyticsManager in Application file"
                            )
                        AppAnalyticsManager.getInstance()!!.trackEvent(
                            AnalyticsEvent("USER_CLICKED_VIEW").also {
                                it.eventProperties = hashMapOf(
                                    Pair(
                                        "VIEW_TEXT",
                                        if (plan.subscribed) "DEACTIVATE" else "ACTIVATE"
                                    ),
                                    Pair("PACKAGE NAME", plan.title)
                                )
                            }
                        )
                    }
                    data?.groupBuyingSelected = false
                    mPaymentRequestedListener.onPlanSelected(
                        data,
                        null
                    )
                }
                // Cancel callback: it only records the dismissal, with no state change and no
                // payment callback.
                val cancelListener: () -> Unit = {
                    if (plan.isTrialSubscription) {
                        if (AppAnalyticsManager.getInstance() == null)
                            Log.e(
                                "APP ANALYTICS MANAGER",
                                "Please initialize the AppAnalyticsManager in Application file"
                            )
                        AppAnalyticsManager.getInstance()!!.trackEvent(
                            AnalyticsEvent("USER_CLICKED_VIEW").also {
                                it.eventProperties = hashMapOf(
                                    Pair(
                                        "VIEW_NAME",
                                        "ACTIVATE_LATER"
                                    ),
                                    Pair(
                                        "PAGE_NAME",
                                        "DASH101_PRO_POPUP"
                                    ),
                                    Pair(
                                        "SUBSCRIPTION_ID",
                                        "7"
                                    ),
                                    Pair(
                                        "NUMBER_OF_DAYS",
                                        plan.subscriptionPeriodInDays
                                    ),
                                    Pair(
                                        "PACKAGE NAME",
                                        plan.title
                                    )
                                )
                            }.forPlatforms(Platform.CLEVER_TAP)
                        )
                    } else {
                        if (AppAnalyticsManager.getInstance() == null)
                            Log.e(
                                "APP ANALYTICS MANAGER",
                                "Please initialize the AppAnalyticsManager in Application file"
                            )
                        AppAnalyticsManager.getInstance()!!.trackEvent(
                            AnalyticsEvent("USER_CLICKED_VIEW").also {
                                it.eventProperties = hashMapOf(
                                    Pair(
                                        "VIEW_TEXT",
                                        "CANCEL"
                                    ),
                                    Pair("PACKAGE NAME", plan.title)
                                )
                            }
                        )
                    }
                }

                // The dialog is built with both callbacks. Trial plans show it through
                // showThisDialogWithBuilder with the subscribed flag, the day count and an extra
                // upgrade callback; other plans use showWithBuilder.
                val builder = PremiumFeatureDialogs.createPremiumFeatureDialog(
                    containerView.context, plan, listener, cancelListener
                )
                if (plan.isTrialSubscription) {
                    // Upgrade callback for trials. Before calling onPlanSelected it marks the plan
                    // as not subscribed and upgrading, and clears groupBuyingSelected. These
                    // writes go to the shared data object.
                    val upgradeListener: () -> Unit = {
                        if (AppAnalyticsManager.getInstance() == null)
                            Log.e(
                                "APP ANALYTICS MANAGER",
                                "Please initialize the AppAnalyticsManager in Application file"
                            )
                        AppAnalyticsManager.getInstance()!!.trackEvent(
                            AnalyticsEvent("USER_CLICKED_VIEW").also {
                                it.eventProperties = hashMapOf(
                                    Pair(
                                        "VIEW_NAME",
                                        "UPGRADE_TO_PRO"
                                    ),
                                    Pair(
                                        "PAGE_NAME",
                                        "DASH101_PRO_POPUP"
                                    ),
                                    Pair(
                                        "SUBSCRIPTION_ID",
                                        "7"
                                    ),
                                    Pair(
                                        "NUMBER_OF_DAYS",
                                        plan.subscriptionPeriodInDays
                                    ),
                                    Pair(
                                        "PACKAGE NAME",
                                        plan.title
                                    )
                                )
                            }.forPlatforms(Platform.CLEVER_TAP)
                        )
                        data?.subscribed = false
                        data?.upgrading = true
                        data?.groupBuyingSelected = false
                        mPaymentRequestedListener.onPlanSelected(
                            data,
                            null
                        )
                    }
                    builder.showThisDialogWithBuilder(plan.subscribed, plan.subscriptionPeriodInDays, upgradeListener)
                } else
                    builder.showWithBuilder()
            }
        }
        (findCachedView(R.id.button_rapid_know_more) as CustomFontButton).setOnClickListener { _ ->

            if (AppAnalyticsManager.getInstance() == null)
                Log.e(
                    "APP ANALYTICS MANAGER",
                    "Please initialize the AppAnalyticsManager in Application file"
                )
            // Both know-more buttons log a page and view name for CLEVER_TAP and then call
            // openSollaBex. Only the view name differs: RAPID_GROW_KNOW_MORE here and KNOW_MORE
            // for the bottom button.
            AppAnalyticsManager.getInstance()!!.trackEvent(
                AnalyticsEvent("USER_CLICKED_VIEW").also {
                    it.eventProperties = hashMapOf(
                        Pair(
                            "PAGE_NAME",
                            "DASH101_PRO"
                        ),
                        Pair(
                            "VIEW_NAME",
                            "RAPID_GROW_KNOW_MORE"
                        )
                    )
                }.forPlatforms(Platform.CLEVER_TAP)
            )
            openSollaBex()
        }
        (findCachedView(R.id.button_rapid_know_more_bottom) as CustomFontButton).setOnClickListener {

            if (AppAnalyticsManager.getInstance() == null)
                Log.e(
                    "APP ANALYTICS MANAGER",
                    "Please initialize the AppAnalyticsManager in Application file"
                )
            AppAnalyticsManager.getInstance()!!.trackEvent(
                AnalyticsEvent("USER_CLICKED_VIEW").also {
                    it.eventProperties = hashMapOf(
                        Pair(
                            "PAGE_NAME",
                            "DASH101_PRO"
                        ),
                        Pair(
                            "VIEW_NAME",
                            "KNOW_MORE"
                        )
                    )
                }.forPlatforms(Platform.CLEVER_TAP)
            )
            openSollaBex()
        }

    }
}
