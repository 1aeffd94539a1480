/*
 * Shows the details of one supply order. On start it reads an order id from the launching intent,
 * asks HoldOrderViewModel to fetch that order, and fills the price breakdown, customer block,
 * margin banner and suborder list each time orderLiveData emits. Other LiveData streams drive the
 * loading spinner, a cancel-tip dialog and, after an approval, an analytics event, a jump to
 * HoldSupplyOrderDetailsActivity and a refetch. The first suborder supplies the header, customer
 * and hold-order data, so each emitted order needs at least one suborder. A local broadcast
 * receiver, registered in observeViewModel and unregistered in onDestroy, writes review results
 * straight into the shared adapter list.
 */
package com.o1.shop.ui.garlaVo.orderDetails

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.o1.dash101.R
import com.o1.shop.ui.garlaVo.holdOrders.HoldSupplyOrderDetailsActivity
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.utils.common.CartCountListener
import app.ui.base.BaseActivity
import app.supplyorder.holdorder.HoldOrderViewModel
import app.supplyorder.holdorder.HoldOrderClickListener
import app.supplyorder.holdorder.CopyOrderIdClickListener
import app.supply.suborder.list.SuborderAdapter
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.OmegaFactory
import app.util.ViewModelFactory
import app.util.AppUtils
import app.util.AnalyticsTracker
import app.util.AnalyticsErrorReporter
import app.util.EventTracker
import app.util.DateAndTimeUtils
import app.analytics.UxCamTracker
import kotlinx.android.synthetic.main.activity_supply_order_details_main.*
import unnamed.ActivityClickListener
import unnamed.CancelOrderClickListener
import unnamed.SupplyOrderActionClickListener
import org.json.JSONObject
import java.text.ParseException

/**
 * The fields below are shared by initViews, the LiveData observers and ratingReceiver, so they
 * live on the activity rather than in any one method.
 */
class SupplyOrderDetailsMainActivity :
    BaseActivity<HoldOrderViewModel>() {
    /**
     * Created once with an empty list and bound to the activity lifecycle. The order observer
     * replaces its items and ratingReceiver edits them in place, so both work on this same
     * instance.
     */
    private val subordersAdapter: SuborderAdapter = SuborderAdapter(lifecycle, ArrayList())
    /**
     * Used for the fetch, the copy button, the approval analytics and the redirect extra. It stays
     * 0 when the intent carries no id.
     */
    var orderId: Long = 0

    /**
     * Casts the component to ViewModelComponent, which throws ClassCastException for any other
     * component type. Getting the view model through ViewModelProvider with the activity as owner
     * returns the same instance across configuration changes.
     */
    override fun injectComponent(activityComponent: ActivityComponent) {
        val component = activityComponent as ViewModelComponent
        viewModel = ViewModelProvider(
            component.activityModule.activity,
            ViewModelFactory(
                HoldOrderViewModel::class,
                OmegaFactory(
                    component.parent.schedulerProvider,
                    component.parent.compositeDisposable,
                    component.provideLoginRepository(),
                    component.parent.storePreferencesRepository,
                    component.parent.networkErrorMapper
                )
            )
        ).get(HoldOrderViewModel::class.java)
    }

    /**
     * Every observer uses this activity as lifecycle owner, so values arrive only while it is
     * active and the observers are dropped on destroy.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.orderLiveData.observe(this, Observer {
            it?.let {
                // Marks the price and customer views as sensitive for UxCam session capture before
                // any of them receive values.
                UxCamTracker.occludeSensitiveViews(
                    totalWholesalePrice,
                    shippingCharge,
                    totalCouponDiscount,
                    totalShop101Credits,
                    totalCodCharge,
                    totalBuyerPays,
                    customerName,
                    customerAddress,
                    customerPhone
                )
                // An empty suborder list throws IndexOutOfBoundsException here, before any view is
                // filled.
                val suborderData = it.suborderDetailsForResellersList[0]

                // Uses findViewById because inside this class the name orderId resolves to the
                // Long field, which shadows the synthetic view property of the same name.
                findViewById<CustomTextView>(R.id.orderId).text = "Order #${it.orderId}"
                // The sign is written into the text: charges get "+", while coupon discount and
                // credits get "-". A shipping charge of 40 therefore shows as "+ " followed by the
                // currency sign and 40.
                totalWholesalePrice.text = "\u20B9${it.totalWholesalePrice}"
                shippingCharge.text = "+ \u20B9${it.totalShippingCharge}"
                totalCouponDiscount.text = "- \u20B9${it.totalCouponDiscount}"
                totalShop101Credits.text = "- \u20B9${it.totalShop101Credits}"
                totalCodCharge.text = "+ \u20B9${it.totalCodCharge}"
                totalPrice.text = "\u20B9${it.totalPrice}"
                totalBuyerPays.text = "\u20B9${it.totalBuyerPays}"

                val items = it.suborderDetailsForResellersList
                // The items are swapped in before the adapter is attached, and the layout manager
                // and adapter are set again on every emission.
                subordersAdapter.updateItems(items)
                subordersRecyclerView.apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = subordersAdapter
                }

                // This raw date from the first suborder is replaced a few lines below by the
                // formatted date.
                orderDate.text =
                    it.suborderDetailsForResellersList[SupplyOrderDetailsMainActivity.DEFAULT_POSITION].orderDate
                customerName.text =
                    it.suborderDetailsForResellersList[SupplyOrderDetailsMainActivity.DEFAULT_POSITION].customerName
                customerAddress.text =
                    it.suborderDetailsForResellersList[SupplyOrderDetailsMainActivity.DEFAULT_POSITION].customerAddress
                customerPhone.text =
                    it.suborderDetailsForResellersList[SupplyOrderDetailsMainActivity.DEFAULT_POSITION].customerPhone
                // The coupon row's label is taken from the first suborder's couponPaymentType
                // rather than from a fixed string.
                tvCouponDiscountLabel.text =
                    it.suborderDetailsForResellersList[SupplyOrderDetailsMainActivity.DEFAULT_POSITION].couponPaymentType

                // Show only the date part of the order timestamp, falling back to the raw value
                val incoming = DateAndTimeUtils.createDateFormat("dd MMM yyyy hh:mm")
                val outgoing = DateAndTimeUtils.createDateFormat("dd MMM yyyy")
                val formattedDate = try {
                    outgoing.format(incoming.parse(suborderData.orderDate)!!)
                } catch (e: ParseException) {
                    e.printStackTrace()
                    suborderData.orderDate
                }
                // Appends spaces and a middle dot after the date as a separator.
                orderDate.text = String.format("$formattedDate   \u00B7  ")
                orderType.text = suborderData.modeOfPayment
                // Builds the header as the customer name, a dot separator, the order string, then
                // "#" and the order id.
                nameAndOrderId.text = StringBuilder()
                    .append(suborderData.customerName)
                    .append("  \u00B7  ")
                    .append(getString(R.string.order))
                    .append(" #")
                    .append(suborderData.orderId)
                    .toString()
                val rating = suborderData.wholesalerRating
                // With a rating the stars and the count are filled. Without one the stars, the
                // review tag and the count are all hidden.
                if (rating != null) {
                    reseller_rating.setRatingCount(rating.toFloat())
                    review_count.text = suborderData.wholesalerRatingCount.toString()
                } else {
                    reseller_rating.visibility = View.GONE
                    review_tag.visibility = View.GONE
                    review_count.visibility = View.GONE
                }

                reseller_name.text = suborderData.supplierName

                // A non-null rvpRequestDate or cancelledDate turns the margin row into a
                // lost-margin row, with red colours and a "-" prefix. Otherwise the row is green
                // and uses "+".
                if (suborderData.rvpRequestDate != null || suborderData.cancelledDate != null) {
                    margin_tag.text = getString(R.string.lost_margin_tag)
                    margin_layout.setBackgroundColor(ContextCompat.getColor(this, R.color.scarlet_opacity10))
                    margin.text = "- \u20B9${suborderData.margin}"
                    margin.setTextColor(ContextCompat.getColor(this, R.color.scarlet))
                    margin_tag.setTextColor(ContextCompat.getColor(this, R.color.scarlet))
                } else {
                    margin_tag.text = getString(R.string.margin)
                    margin_layout.setBackgroundColor(ContextCompat.getColor(this, R.color.algae_green_3_transparent))
                    margin.text = "+ \u20B9${suborderData.margin}"
                    margin.setTextColor(ContextCompat.getColor(this, R.color.algae_green_three))
                    margin_tag.setTextColor(ContextCompat.getColor(this, R.color.algae_green_three))
                }
                // The item count appears only for multi-suborder orders: three suborders show "3",
                // while a single suborder hides both the count and its tag.
                if (it.suborderDetailsForResellersList.size > 1) {
                    total_items.visibility = View.VISIBLE
                    total_items_tag.visibility = View.VISIBLE
                    total_items.text = it.suborderDetailsForResellersList.size.toString()
                } else {
                    total_items.visibility = View.GONE
                    total_items_tag.visibility = View.GONE
                }
                // A hold on the first suborder shows the warning banner. Its alert text is
                // rendered as HTML and becomes an empty string when null, and the button label
                // includes the customer name.
                if (suborderData.holdOrderInfo != null) {
                    commentContainer.visibility = View.VISIBLE
                    comment_title.visibility = View.VISIBLE
                    comment_action_button.visibility = View.VISIBLE
                    comment_title.text = getString(R.string.order_on_hold_tag)
                    comment_action_button.text =
                        getString(R.string.confirm_with_customer_dynamic, suborderData.customerName)
                    comment.text = AppUtils.fromHtml(suborderData.holdOrderInfo!!.alertTextForHold ?: "")
                    commentContainer.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.warning_transparent
                        )
                    )
                    Glide.with(applicationContext)
                        .load(R.drawable.ic_hold_order)
                        .into(comment_icon)
                    // The two SupplyOrderActionClickListener instances differ only in their first
                    // argument: 0 here and 1 for the order action row below.
                    comment_action_button.setOnClickListener(
                        SupplyOrderActionClickListener(SupplyOrderDetailsMainActivity.DEFAULT_POSITION, this, suborderData)
                    )
                } else {
                    commentContainer.visibility = View.GONE
                }

                // The same hold condition also reveals the cancel-order row and the update-address
                // button. Without a hold, the whole row is hidden.
                if (suborderData.holdOrderInfo != null) {
                    order_action_layout.visibility = View.VISIBLE
                    action_title.text = getString(R.string.cancel_order_caps)
                    Glide.with(applicationContext)
                        .load(R.drawable.ic_order_cancel_black)
                        .into(ic_action)
                    order_action_layout.visibility = View.VISIBLE
                    action_subtitle.visibility = View.GONE
                    update_address.visibility = View.VISIBLE
                } else {
                    order_action_layout.visibility = View.GONE
                }

                // These listeners are attached whether or not the row and button are visible.
                order_action_layout.setOnClickListener(
                    SupplyOrderActionClickListener(DEFAULT_POSITION + 1, this, suborderData)
                )
                // HoldOrderClickListener receives both the first suborder and the whole order.
                update_address.setOnClickListener(HoldOrderClickListener(this, suborderData, it))
            }
        })

        viewModel.loadingLiveData.observe(this, Observer {
            // A null emission makes the !! throw, so this stream must only emit true or false.
            if (it!!) loader.visibility = View.VISIBLE else loader.visibility = View.GONE
        })

        // The pair's first value supplies the margin for the dialog title. The second is a list
        // whose first entry's tip is shown. An empty list throws, and a null tip shows no dialog.
        viewModel.cancelTipLiveData.observe(this, Observer {
            it?.run {
                val cancelTip = it.second[DEFAULT_POSITION].tip
                if (cancelTip != null) {
                    val dialog = Dialog(this@SupplyOrderDetailsMainActivity)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.dialog_cancel_suborder_tip)
                    dialog.setCanceledOnTouchOutside(true)

                    dialog.setCancelable(true)
                    // Copies the window's current attributes, then overrides the width, height and
                    // gravity. The dialog fills the screen width, grows with its content and is
                    // centred.
                    val setWindowLayoutParams = WindowManager.LayoutParams()

                    setWindowLayoutParams.copyFrom(dialog.window!!.attributes)
                    setWindowLayoutParams.apply {
                        width = WindowManager.LayoutParams.MATCH_PARENT
                        height = WindowManager.LayoutParams.WRAP_CONTENT
                        gravity = Gravity.CENTER
                    }

                    dialog.window!!.attributes = setWindowLayoutParams
                    dialog.findViewById<TextView>(R.id.tvTitleCancelTip).text =
                        resources.getString(R.string.cancel_tip_tilte, it.first.margin)

                    // The tip is prefixed with a bold label. On Android N and later HtmlCompat
                    // parses it in legacy mode, and older versions go through AppUtils.fromHtml.
                    val cancelTipText = "<b>Pro Tip - </b>$cancelTip"
                    dialog.findViewById<TextView>(R.id.tvDescriptionCancelTip).text =
                        run {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                HtmlCompat.fromHtml(cancelTipText, HtmlCompat.FROM_HTML_MODE_LEGACY)
                            else AppUtils.fromHtml(cancelTipText)
                        }

                    // Both buttons use CancelOrderClickListener with the same dialog, activity,
                    // pair value and tip, differing only in the first argument: 0 for keeping the
                    // order and 1 for cancelling.
                    dialog.findViewById<TextView>(R.id.tvDontCancelOrderCancelTip).setOnClickListener(
                        CancelOrderClickListener(DEFAULT_POSITION, dialog, this@SupplyOrderDetailsMainActivity, it.first, cancelTip)
                    )
                    dialog.findViewById<TextView>(R.id.tvCancelOrderCancelTip).setOnClickListener(
                        CancelOrderClickListener(DEFAULT_POSITION + 1, dialog, this@SupplyOrderDetailsMainActivity, it.first, cancelTip)
                    )
                    dialog.show()
                }
            }
        })

        // On approval it sends ORDER_CONFIRMED with ADDRESS_EDITED set to NO. Any tracking
        // exception goes to Crashlytics and does not stop the redirect that follows.
        viewModel.approveResultLiveData.observe(this, Observer {
            it?.run {
                try {
                    val properties = HashMap<String, Any>()
                    properties["PAGE_NAME"] = "SUPPLY_ORDER_DETAILS"
                    properties["SUB_PAGE_NAME"] = "HOLD_ORDER_DETAILS"
                    properties["ORDER_ID"] = orderId.toString()
                    properties["ADDRESS_EDITED"] = "NO"
                    val eventTracker = AnalyticsTracker.getInstance(this@SupplyOrderDetailsMainActivity)
                    eventTracker.sendEvent("ORDER_CONFIRMED", eventTracker.toEventProperties(properties), true)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                val redirectIntent = Intent(
                    this@SupplyOrderDetailsMainActivity,
                    HoldSupplyOrderDetailsActivity::class.java
                )
                // The hold details screen receives the same order id, this tab name and a success
                // flag. This screen then refetches the order so its own data reflects the
                // approval.
                redirectIntent.putExtra("ORDER_ID", orderId)
                redirectIntent.putExtra("TAB_NAME", "SUPPLY_ORDER_DETAILS")
                redirectIntent.putExtra("ORDER_SUCCESS", true)
                startActivity(redirectIntent)
                viewModel.fetchOrderDetails(orderId)
            }
        })

        // Paired with the unregisterReceiver call in onDestroy. Broadcasts arrive only for the
        // action "PRODUCT_REVIEW_COMPLETED".
        LocalBroadcastManager.getInstance(this).registerReceiver(
            ratingReceiver,
            IntentFilter("PRODUCT_REVIEW_COMPLETED")
        )
    }


    override fun getLayoutRes(): Int = R.layout.activity_supply_order_details_main

    /**
     * Resets the page name and uses an empty parameter map before tracking a page view. Exceptions
     * are reported, not rethrown, and initViews calls this too, so the first open is tracked.
     */
    override fun onReturnFromBackground() {
        try {
            pageName = "SUPPLY_ORDER_DETAILS"
            pendingParams = HashMap()
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        onReturnFromBackground()
        // The three navigation buttons share ActivityClickListener and differ only in the codes 0,
        // 1 and 2.
        navigationBar.findViewById<ImageView>(R.id.backArrow).setOnClickListener(ActivityClickListener(0, this))
        navigationBar.findViewById<ImageView>(R.id.wishListButton).setOnClickListener(ActivityClickListener(1, this))
        navigationBar.findViewById<ImageView>(R.id.cartButton).setOnClickListener(ActivityClickListener(2, this))
        navigationBar.findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
        navigationBar.findViewById<ImageView>(R.id.searchButton).visibility = View.GONE
        navigationBar.findViewById<TextView>(R.id.singleTitle).text = getString(R.string.order_details)
        // The cart badge is hidden when the cart is empty and otherwise shows the item count.
        // AppUtils.getCartItems is called once for the check and again for the text.
        if (AppUtils.getCartItems(this).size == 0)
            tvCartCount.visibility = View.GONE
        else {
            tvCartCount.visibility = View.VISIBLE
            tvCartCount.text = AppUtils.getCartItems(this).size.toString()
        }
        // CartCountListener receives the lifecycle and the badge view, and its result is not kept
        // in a field.
        CartCountListener(lifecycle, tvCartCount, this)
        // A DESTINATION_SCREEN_INFO JSON string wins, and its "orderId" is used. A malformed
        // string or a missing key throws JSONException. Otherwise the ORDER_ID long extra is used,
        // which Bundle returns as 0 when absent, and 0 is also used when there are no extras.
        orderId = when {
            intent != null && intent.extras != null && intent.getStringExtra("DESTINATION_SCREEN_INFO") != null -> {
                val destinationScreenInfo =
                    JSONObject(intent.getStringExtra("DESTINATION_SCREEN_INFO")!!)
                destinationScreenInfo.getLong("orderId")
            }
            else -> intent?.extras?.getLong("ORDER_ID") ?: 0L
        }
        // The fetch starts only after the id is resolved. Its result arrives through
        // orderLiveData.
        viewModel.fetchOrderDetails(orderId)
        copyTrigger.setOnClickListener(
            CopyOrderIdClickListener(this, orderId)
        )
        // Takes the RecyclerView out of nested scrolling, so scroll gestures go to its parent.
        subordersRecyclerView.isNestedScrollingEnabled = false
    }

    override fun onSessionCleared() {}

    // Updates the rating of a suborder once its product review has been completed
    private val ratingReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Missing extras fall back to 0 and false. The sub-product id is matched against
        // suborderId, and no match leaves the list unchanged. The rating arrives as a long and is
        // narrowed with toInt.
        override fun onReceive(context: Context, intent: Intent) {
            val subProductId = intent.getLongExtra("SUB_PRODUCT_ID", 0L)
            val ratingValue = intent.getLongExtra("RATING_VALUE", 0L).toInt()
            val shouldRequestForImage = intent.getBooleanExtra("ALL_IMAGES_UPLOADED", false)
            subordersAdapter.apply {
                val index = suborders.indexOfFirst { suborder -> suborder.suborderId == subProductId }
                if (index > -1) {
                    suborders[index].rating = ratingValue
                    // Inverts the flag: an ALL_IMAGES_UPLOADED value of true stores false.
                    // notifyItemChanged then redraws only that row.
                    suborders[index].reviewImageRequired = !shouldRequestForImage
                    notifyItemChanged(index)
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregisters before calling super, mirroring the registration done in observeViewModel.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(ratingReceiver)
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, orderId: Long): Intent {
            return Intent(context, SupplyOrderDetailsMainActivity::class.java).apply {
                putExtra("ORDER_ID", orderId)
            }
        }

        /**
         * Index of the suborder used for the header, customer and hold data. It is also the first
         * action code passed to the click listeners.
         */
        const val DEFAULT_POSITION: Int = 0
    }

}
