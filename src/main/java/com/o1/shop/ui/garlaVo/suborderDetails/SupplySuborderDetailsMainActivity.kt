/*
 * Shows the details of one supply suborder and lets the user act on it. initViews reads the
 * suborder id, either from a deep-link JSON payload or from the SUBORDER_ID extra, and asks the
 * view model to fetch it. The suborderLiveData observer then fills every section of the screen:
 * the status banner, the price breakdown, the margin, the tracking timeline, the supplier rating,
 * the cancellation or return details, the action row and the rating stars. Four local broadcast
 * receivers re-fetch the same id, or repaint the stars, when other screens report changes; they
 * are registered in observeViewModel and unregistered in onDestroy. Repeat ordering runs through
 * repeatOrderLiveData, which leads to one of three outcomes: a variant dialog that calls back
 * onVariantSelected, an out-of-stock panel or dialog, or adding the first variant to the cart.
 */
package com.o1.shop.ui.garlaVo.suborderDetails

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.di.ActivityComponent
import app.ui.base.BaseActivity
import app.inventory.widgets.drawableEnd
import app.supply.cancellation.CancelOrderClickListener
import app.supply.cancellation.CopySuborderIdClickListener
import app.supply.cancellation.DontCancelClickListener
import app.supply.cancellation.OosDialogFragment
import app.supply.cancellation.SupplyOrderCancellationViewModel
import app.garlavo.suborder.variant.Variant
import app.garlavo.suborder.variant.VariantDialogFragment
import app.ui.adapter.TrackingTimelineBinder
import app.util.AnalyticsErrorReporter
import app.util.DateAndTimeUtils
import app.util.EventTracker
import app.util.AppUtils.formatDate
import app.factory.toHtml as fromHtml
import app.util.AppUtils.getCartItems
import unnamed.SuborderActivityClickListener
import unnamed.SuborderActionClickListener
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.ratingOrderDetail.RatingOrderDetailActivity
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.utils.common.CartCountListener
import com.melvevia.client.remote.response.garlaVo.RepeatOrderDetails
import com.melvevia.client.remote.response.garlaVo.TrackingOrderStatus
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder
import java.text.ParseException
import kotlinx.android.synthetic.main.activity_supply_suborder_details_main.*
import org.json.JSONObject

/**
 * Implements VariantSelectListener so that the VariantDialogFragment opened by showVariantDialog
 * can pass the chosen variant back to onVariantSelected, which adds it to the cart.
 */
class SupplySuborderDetailsMainActivity : BaseActivity<SupplyOrderCancellationViewModel>(), VariantDialogFragment.VariantSelectListener {

    /**
     * Copied from each suborder the view model delivers, then sent with every add-to-cart call; it
     * stays 0 until the first suborder arrives.
     */
    private var storeId: Long = 0L
    /**
     * Set from the latest repeat-order response before a variant dialog is shown, because
     * onVariantSelected runs later and has no other way to learn the product.
     */
    private var repeatProductId: Long = 0L
    /**
     * Number of filled stars currently shown. setupRatingSection sets it from the suborder, and
     * productReviewReceiver overwrites it when a review is completed elsewhere.
     */
    var rating: Int = 0
    /**
     * Request code that openRatingScreen passes to startActivityForResult when it launches the
     * rating screen.
     */
    private val ratingRequestCode: Int = 403
    @JvmField
    var returnOrderCount: Long = 0L

    // OOS products
    var outOfStockProductId: Long = 0
    /**
     * These ids and names are written only when a valid out-of-stock response arrives. Missing ids
     * become 0 and missing names become empty strings, and they keep their last values for the
     * out-of-stock page-view and order-request tracking calls.
     */
    var outOfStockCatalogueId: Long = 0
    var outOfStockCategoryId: Long = 0
    var outOfStockSubCategoryId: Long = 0
    var outOfStockMasterCategoryId: Long = 0
    var categoryName: String = ""
    var subCategoryName: String = ""
    var masterProductCategoryName: String = ""

    /**
     * Set in initViews and read by every receiver below, so each broadcast re-fetches whichever
     * suborder this screen was opened for.
     */
    private var suborderId: Long = 0L

    /**
     * On a "suborderCancellationAction" broadcast, fetches the suborder again so the screen shows
     * its new status.
     */
    private val cancellationReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.fetchSuborderDetails(suborderId)
        }
    }

    /**
     * On a "suborderReturnAction" broadcast, fetches the suborder again so the screen shows the
     * return state.
     */
    private val returnReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.fetchSuborderDetails(suborderId)
        }
    }

    /**
     * On a "bankDetailsSubmitAction" broadcast, fetches the suborder again so the refund banner
     * can change once bank details are sent.
     */
    private val bankDetailsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.fetchSuborderDetails(suborderId)
        }
    }

    /**
     * Updates the stars from the broadcast extras without a network fetch. A missing RATING_VALUE
     * reads as 0, which paints every star empty. The Long extra is truncated to Int.
     */
    private val productReviewReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // update local rating
            val ratingValue = intent.getLongExtra("RATING_VALUE", 0L)
            // The qualified this is needed because inside the receiver object a bare rating would
            // not refer to the activity's field.
            this@SupplySuborderDetailsMainActivity.rating = ratingValue.toInt()
            updateRatingStars(ratingValue.toInt())
            // Once the review broadcast says all images are uploaded, hides the add-image button
            // so it cannot be used again.
            if (intent.getBooleanExtra("ALL_IMAGES_UPLOADED", false)) {
                suborderCard.findViewById<View>(R.id.ratings).findViewById<TextView>(R.id.addImageButton).visibility = View.GONE
            }
        }
    }

    /**
     * Lets the activity component inject this activity's dependencies.
     */
    override fun injectComponent(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }

    /**
     * Layout whose views the synthetic import exposes as properties such as suborderCard and
     * commentContainer.
     */
    override fun getLayoutRes() = R.layout.activity_supply_suborder_details_main

    /**
     * Records a page view under SUPPLY_SUBORDER_DETAILS with empty parameters and marks the page
     * as the current action for error reporting. Any exception is reported and swallowed, so an
     * analytics failure never stops the screen. initViews also calls this on first open.
     */
    override fun onReturnFromBackground() {

        try {
            pageName = "SUPPLY_SUBORDER_DETAILS"
            pendingParams = HashMap()
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }

    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Receivers go through LocalBroadcastManager, so only broadcasts sent inside this app
        // process reach them; onDestroy removes the same four instances.
        LocalBroadcastManager.getInstance(this).registerReceiver(cancellationReceiver,
                IntentFilter("suborderCancellationAction"))

        LocalBroadcastManager.getInstance(this).registerReceiver(returnReceiver,
                IntentFilter("suborderReturnAction"))

        LocalBroadcastManager.getInstance(this).registerReceiver(bankDetailsReceiver,
                IntentFilter("bankDetailsSubmitAction"))

        LocalBroadcastManager.getInstance(this).registerReceiver(productReviewReceiver,
                IntentFilter("PRODUCT_REVIEW_COMPLETED"))

        // Rebinds the whole screen each time a suborder arrives, including re-fetches triggered by
        // the receivers; a null value is ignored.
        viewModel.suborderLiveData.observe(this, Observer {
            if (it != null) {
                this.storeId = it.storeId
                val supplyOrder = it
                // The banner has three cases. A non-empty server comment is shown, styled by
                // refund state if there is one. Otherwise a failed delivery gets its own prompt.
                // In all other cases the banner is hidden.
                if (!supplyOrder.comment.isNullOrEmpty()) {
                    commentContainer.visibility = View.VISIBLE
                    comment.setText((it.comment ?: "").fromHtml())
                    // The refund transaction status is compared with localized status strings, so
                    // the chosen colour and icon depend on the server text matching those
                    // resources exactly.
                    if (it.refundDetails != null) {
                        it.refundDetails!!.let { refundInfo ->
                            comment_title.setVisibility(View.GONE)
                            val transactionStatus = refundInfo.transactionStatus
                            // The listener is set before the status branches so that every refund
                            // state shares action 0 with this suborder.
                            comment_action_button.setOnClickListener(SuborderActionClickListener(0, this, it))
                            // A successful refund gets a green tint and coin icon plus a "view
                            // details" button. This branch does not set the button's visibility,
                            // so it keeps whatever state an earlier binding left.
                            if (transactionStatus == getString(R.string.status_completed_successfully)) {
                                commentContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.algae_green_3_transparent))
                                Glide.with(applicationContext).load(R.drawable.ic_rupee_coin_green).into(comment_icon)
                                comment_action_button.text = getString(R.string.view_details)
                            } else if (transactionStatus == getString(R.string.status_failed)) {
                                commentContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.scarlet_opacity10))
                                Glide.with(applicationContext).load(R.drawable.ic_rupee_coin_red).into(comment_icon)
                                if (it.bankAccountVerified) {
                                    comment_action_button.visibility = View.GONE
                                } else {
                                    comment_action_button.visibility = View.VISIBLE
                                    comment_action_button.text = getString(R.string.update_bank_details_tag)
                                }
                            } else {
                                commentContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.warning_transparent))
                                comment_action_button.text = getString(R.string.view_details)
                                Glide.with(applicationContext).load(R.drawable.ic_rupee_coin).into(comment_icon)
                            }
                        }
                    } else {
                        // A comment with no refund details keeps the banner's title visible above
                        // the comment text.
                        comment_title.setVisibility(View.VISIBLE)
                    }
                } else {
                    // A failed delivery with no ndrInstruction prompts the user to inform the
                    // named customer. It relabels the order-again button as a delivery reattempt
                    // and shows the failure reason.
                    if (supplyOrder.suborderStatus == TrackingOrderStatus.FAILED_DELIVERY.title) {
                        if (supplyOrder.ndrInstruction.isNullOrEmpty()) {
                            commentContainer.setVisibility(View.VISIBLE)
                            comment_title.setVisibility(View.VISIBLE)
                            comment_action_button.setVisibility(View.VISIBLE)
                            comment_action_button.setText(getString(R.string.inform_string_dynamic, supplyOrder.customerName))
                            comment_title.setText(getString(R.string.delivery_failed_tag))
                            commentContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.scarlet_opacity10))
                            orderAgainButton.setText(getString(R.string.reattempt_delivery))
                            comment.setText((it.failedDeliveryReason ?: "").fromHtml())
                            Glide.with(applicationContext).load(R.drawable.ic_cross_big_red).into(comment_icon)
                            // Action 2 is tied to this suborder here, separate from the action 0
                            // used for refund banners.
                            comment_action_button.setOnClickListener(SuborderActionClickListener(2, this, it))
                        } else {
                            // When an ndrInstruction is present, only the status message and an
                            // info icon appear; the title and action button are hidden.
                            commentContainer.setVisibility(View.VISIBLE)
                            comment_title.setVisibility(View.GONE)
                            comment_action_button.setVisibility(View.GONE)
                            comment.setText((it.statusMessage ?: "").fromHtml())
                            commentContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.warning_transparent))
                            comment.setText((it.statusMessage ?: "").fromHtml())
                            Glide.with(applicationContext).load(R.drawable.ic_info_black_16dp).into(comment_icon)
                            comment_action_button.setOnClickListener(SuborderActivityClickListener(0, this))
                        }
                    } else {
                        // Hides the banner for suborders with no comment that are not failed
                        // deliveries.
                        commentContainer.setVisibility(View.GONE)
                    }
                }
                val orderId = supplyOrder.orderId
                // The copy control is wired only when the suborder has an id; it also receives the
                // parent order id.
                if (it.suborderId != null) {
                    //set copy triggers
                    copyTrigger.setOnClickListener(CopySuborderIdClickListener(this, it.suborderId, orderId))
                }
                // Each amount is written with the rupee sign, and the leading plus or minus shows
                // whether it adds to or subtracts from the total.
                shippingCharge.text = "+ \u20B9${it.shippingCharge}"
                totalWholesalePrice.text = "\u20B9${it.wholesalePrice}"
                shippingCharge.text = "+ \u20B9${it.shippingCharge}"
                totalCouponDiscount.text = "- \u20B9${it.couponDiscount}"
                totalShop101Credits.text = "- \u20B9${it.shop101Credits}"
                totalCodCharge.text = "+ \u20B9${it.codCharge}"
                totalPrice.text = "\u20B9${it.totalPrice}"

                // Because && binds tighter than ||, margin is shown as earned in green when
                // neither a return request date nor a cancelled date is set, or whenever the
                // status is delivered. For example, a delivered order with a return request date
                // still shows green, while an undelivered cancelled one shows lost margin in red.
                if (it.rvpRequestDate == null && it.cancelledDate == null || it.suborderStatus == TrackingOrderStatus.DELIVERED.title) {
                    margin_tag.setText(getString(R.string.margin))
                    margin_layout.setBackgroundColor(ContextCompat.getColor(this, R.color.algae_green_3_transparent))
                    margin.text = "+ \u20B9${it.margin}"
                    margin.setTextColor(ContextCompat.getColor(this, R.color.algae_green_three))
                    margin_tag.setTextColor(ContextCompat.getColor(this, R.color.algae_green_three))
                } else {
                    margin_tag.setText(getString(R.string.lost_margin_tag))
                    margin_layout.setBackgroundColor(ContextCompat.getColor(this, R.color.scarlet_opacity10))
                    margin.text = "- \u20B9${it.margin}"
                    margin.setTextColor(ContextCompat.getColor(this, R.color.scarlet))
                    margin_tag.setTextColor(ContextCompat.getColor(this, R.color.scarlet))
                }

                // Amount the buyer pays, shown apart from the wholesale total above.
                totalBuyerPays.text = "\u20B9${it.buyerPays}"

                customerName.text = it.customerName
                customerAddress.text = it.customerAddress
                customerPhone.text = it.customerPhone
                // The coupon row's label comes from the server's coupon payment type rather than a
                // fixed string.
                tvCouponDiscountLabel.text = it.couponPaymentType

                // Glide loads the product image from its URL into the card's product image view.
                Glide.with(this).load(it.productImageUrl).into(suborderCard.findViewById<CustomAppCompatImageView>(R.id.productImage))

                // The track button is shown only when a tracking number exists and is not empty.
                suborderCard.findViewById<CustomTextView>(R.id.trackButton).visibility = if (!it.trackingNumber.isNullOrEmpty()) View.VISIBLE else View.GONE

                // The margin card appears only for a positive margin; a null or zero margin hides
                // it. Returned and cancelled statuses, including every cancellation-refund state,
                // show lost margin with a sad icon. Delivered shows earned margin with a smile
                // icon. Every other status shows the plain margin with no icon.
                if (it.margin != null) {
                    if (it.margin!! > 0) {
                        if (supplyOrder.suborderStatus == TrackingOrderStatus.ORDER_RETURNED_BACK_TO_SELLER.title || supplyOrder.suborderStatus == TrackingOrderStatus.ORDER_CANCELLED.title ||
                                supplyOrder.suborderStatus == TrackingOrderStatus.ORDER_CANCELLED_BY_CUSTOMER.title ||
                                supplyOrder.suborderStatus == TrackingOrderStatus.ORDER_CANCELLED_BY_SUPPLIER.title ||
                                supplyOrder.suborderStatus == TrackingOrderStatus.CANCELLATION_REFUND_INITIATED.title ||
                                supplyOrder.suborderStatus == TrackingOrderStatus.CANCELLATION_REFUND_SUCCESSFUL.title ||
                                supplyOrder.suborderStatus == TrackingOrderStatus.CANCELLATION_REFUND_FAILED.title) {
                            suborderCard.findViewById<CardView>(R.id.margin_info_layout).setCardBackgroundColor(ContextCompat.getColor(this, R.color.greyish_brown))
                            suborderCard.findViewById<CustomTextView>(R.id.margin_info).setText(getString(R.string.lost_margin_dynamic, it.margin.toString()))
                            suborderCard.findViewById<CustomTextView>(R.id.margin_info).drawableEnd = ContextCompat.getDrawable(this, R.drawable.ic_sad)
                        } else if (it.suborderStatus == TrackingOrderStatus.DELIVERED.title) {
                            suborderCard.findViewById<CardView>(R.id.margin_info_layout).setCardBackgroundColor(ContextCompat.getColor(this, R.color.algae_green_three))
                            suborderCard.findViewById<CustomTextView>(R.id.margin_info).setText(getString(R.string.earned_margin_dynamic, it.margin.toString()))
                            suborderCard.findViewById<CustomTextView>(R.id.margin_info).drawableEnd = ContextCompat.getDrawable(this, R.drawable.ic_smile)
                        } else {
                            suborderCard.findViewById<CustomTextView>(R.id.margin_info).setText(getString(R.string.your_margin_dynamic, it.margin.toString()))
                            suborderCard.findViewById<CustomTextView>(R.id.margin_info).drawableEnd = null
                            suborderCard.findViewById<CardView>(R.id.margin_info_layout).setCardBackgroundColor(ContextCompat.getColor(this, R.color.greyish_brown))
                        }
                        margin_info.visibility = View.VISIBLE
                    } else {
                        margin_info.visibility = View.GONE
                    }
                } else {
                    margin_info.visibility = View.GONE
                }

                // Binds this suborder's tracking statuses to the timeline view inside the card;
                // updateStatusLayouts then lays out one entry per status.
                val trackingStatusView = TrackingTimelineBinder(it.trackingStatuses, suborderCard.findViewById<View>(R.id.tracking_order_list), this)
                trackingStatusView.updateStatusLayouts()

                // A null wholesaler rating hides the stars, the review tag and the review count
                // together. Otherwise the rating drives the star bar and the count text.
                it.wholesalerRating?.let { wholeSalerRating ->
                    reseller_rating.setRatingCount(wholeSalerRating.toFloat())
                    review_count.text = it.wholesalerRatingCount.toString()
                } ?: run {
                    reseller_rating.visibility = View.GONE
                    review_tag.visibility = View.GONE
                    review_count.visibility = View.GONE
                }
                reseller_name.text = it.supplierName
                // Order-again uses action 3 with the current suborder; the failed-delivery branch
                // above may have relabelled this button.
                orderAgainButton.setOnClickListener(SuborderActionClickListener(3, this, it))

                // Cancellation details take precedence over return details. The cancelled date is
                // force-unwrapped, so a cancellation reason with a null date throws here. The
                // return branch instead shows an empty date when the request date is missing. Both
                // branches show "-" when there is no remark.
                if (!supplyOrder.cancellationReason.isNullOrEmpty()) {
                    suborderCard.findViewById<Group>(R.id.special_case_group).visibility = View.VISIBLE
                    suborderCard.findViewById<CustomTextView>(R.id.order_special_case_date_tag).setText(getString(R.string.cancelled_on_tag))
                    suborderCard.findViewById<CustomTextView>(R.id.order_special_case_date).setText(formatDate(supplyOrder.cancelledDate!!.toLong()))
                    suborderCard.findViewById<CustomTextView>(R.id.order_special_case_reason).setText(supplyOrder.cancellationReason)
                    suborderCard.findViewById<CustomTextView>(R.id.order_special_case_remark).setText(if (!supplyOrder.cancellationComment.isNullOrEmpty()) supplyOrder.cancellationComment!! else "-")
                } else if (!supplyOrder.rvpReason.isNullOrEmpty()) {
                    suborderCard.findViewById<Group>(R.id.special_case_group).visibility = View.VISIBLE
                    suborderCard.findViewById<CustomTextView>(R.id.order_special_case_date_tag).setText(getString(R.string.returned_on_tag))
                    suborderCard.findViewById<CustomTextView>(R.id.order_special_case_date).setText(if (supplyOrder.rvpRequestDate != null) formatDate(supplyOrder.rvpRequestDate!!.toLong()) else "")
                    suborderCard.findViewById<CustomTextView>(R.id.order_special_case_reason).setText(supplyOrder.rvpReason)
                    suborderCard.findViewById<CustomTextView>(R.id.order_special_case_remark).setText(if (!supplyOrder.rvpComment.isNullOrEmpty()) supplyOrder.rvpComment!! else "-")
                } else {
                    suborderCard.findViewById<Group>(R.id.special_case_group).visibility = View.GONE
                }

                // Help opens activity action 1, and the track button opens suborder action 4 with
                // this suborder.
                suborderCard.findViewById<CustomAppCompatImageView>(R.id.help_button).setOnClickListener(SuborderActivityClickListener(1, this))
                suborderCard.findViewById<CustomTextView>(R.id.trackButton).setOnClickListener(SuborderActionClickListener(4, this, it))
                suborderCard.findViewById<CustomTextView>(R.id.productName).text = it.productName

                // For a total price of 450 and quantity 2 this builds "Price: ₹450  X  2"; a
                // quantity of 0 or less drops the quantity part. The span from 0 to 5 bolds the
                // word "Price".
                val priceAndQty = "Price: ₹${it.totalPrice}  " +
                        if (supplyOrder.suborderQuantity > 0)
                            "X  ${supplyOrder.suborderQuantity}"
                        else
                            ""
                val priceBuilder = SpannableStringBuilder(priceAndQty)
                priceBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                suborderCard.findViewById<CustomTextView>(R.id.priceAndQuantity).setText(priceBuilder)

                // A non-empty description such as "M" becomes "Variant: M", with the span from 0
                // to 7 bolding "Variant"; an empty one hides the view.
                if (it.productVariantDesc != "") {
                    // show tag name and value
                    val tag = "Variant: ${it.productVariantDesc}"
                    val tagBuilder = SpannableStringBuilder(tag)
                    tagBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    suborderCard.findViewById<CustomTextView>(R.id.variant).setText(tagBuilder)
                } else {
                    suborderCard.findViewById<CustomTextView>(R.id.variant).visibility = View.GONE
                }

                // Tapping the product image triggers suborder action 5.
                suborderCard.findViewById<CustomAppCompatImageView>(R.id.productImage).setOnClickListener(SuborderActionClickListener(5, this, it))

                // Re-formats the order date to day, month and year without the time. If the date
                // does not match the input pattern, the ParseException is caught and the raw
                // server string is shown.
                val sdfIn = DateAndTimeUtils.createDateFormat("dd MMM yyyy hh:mm")
                val sdfOut = DateAndTimeUtils.createDateFormat("dd MMM yyyy")
                val formattedDate = try {
                    sdfOut.format(sdfIn.parse(it.orderDate)!!)
                } catch (ex: ParseException) {
                    ex.printStackTrace()
                    it.orderDate
                }

                // The trailing dot separator sits between the date and the payment mode shown in
                // the view next to it.
                orderDate.text = "$formattedDate   ·  "
                orderType.text = it.modeOfPayment
                nameAndOrderId.text = "${it.customerName}  ·  ${getString(R.string.order)} #${it.suborderId}"

                // The action row is rebuilt first, and its click handler (action 1) is attached on
                // every bind, even when the row ends up hidden.
                updateActionLayout(it)

                order_action_layout.setOnClickListener(SuborderActionClickListener(1, this, it))

                setupRatingSection(it)

            }
        })

        // Loading state goes to LoadingCartObserver with index 0; cancellation success below uses
        // the same class with index 1.
        viewModel.loadingLiveData.observe(this, LoadingCartObserver(0, this))

        // Stores the product id first, because both the variant dialog callback and the direct
        // cart add need it.
        viewModel.repeatOrderLiveData.observe(this, Observer {
            if (it != null) {
                this.repeatProductId = it.productId
                // An in-stock product with more than one variant asks the user to pick one.
                // Otherwise the out-of-stock check comes before adding to cart.
                if (it.productVariants.size > 1 && !it.isOutOfStock)
                    showVariantDialog(this, it)
                else if (it.isOutOfStock) {
                    // An out-of-stock response with no oosInfo does nothing at all.
                    val oosInfo = it.oosInfo
                    if (oosInfo != null) {
                        // The info is valid when either the catalogue and product ids are both
                        // present, or all three category ids are present. For example, catalogue
                        // and product ids present with no category ids is still valid.
                        var validOOS = true
                        if ((oosInfo.catalogueId == null || oosInfo.productId == null) &&
                                (oosInfo.categoryId == null || oosInfo.subCategoryId == null || oosInfo.masterProductCategoryId == null)) {
                            validOOS = false
                        }
                        if (validOOS) {
                            repeat_order_out_of_stock_layout.visibility = View.VISIBLE
                            repeat_order_out_of_stock_layout.isFocusable = true
                            repeat_order_out_of_stock_layout.isClickable = true
                            outOfStockProductId = oosInfo.productId ?: 0
                            outOfStockCatalogueId = oosInfo.catalogueId ?: 0
                            outOfStockCategoryId = oosInfo.categoryId ?: 0
                            outOfStockSubCategoryId = oosInfo.subCategoryId ?: 0
                            outOfStockMasterCategoryId = oosInfo.masterProductCategoryId ?: 0
                            categoryName = oosInfo.categoryName ?: ""
                            subCategoryName = oosInfo.subCategoryName ?: ""
                            masterProductCategoryName = oosInfo.masterProductCategoryName ?: ""

                            // Records an out-of-stock page view with the ids just stored, after
                            // any missing id has become 0.
                            val mEventTracker = EventTracker(this)
                            mEventTracker.trackPageViewed("OOS_ORDER_AGAIN", outOfStockProductId, outOfStockCatalogueId,
                                    outOfStockCategoryId, outOfStockSubCategoryId, outOfStockMasterCategoryId)

                            // The out-of-stock button needs catalogue and product ids, and the
                            // similar-products button needs all three category ids. Because
                            // validity was checked above, at least one of the two buttons is
                            // always shown.
                            if (oosInfo.catalogueId != null && oosInfo.productId != null) {
                                if (oosInfo.categoryId != null && oosInfo.subCategoryId != null && oosInfo.masterProductCategoryId != null) {
                                    repeat_order_out_of_stock_layout.findViewById<CustomTextView>(R.id.outOfStockButton).visibility = View.VISIBLE
                                    repeat_order_out_of_stock_layout.findViewById<CustomTextView>(R.id.buttonOOSSimilarProducts).visibility = View.VISIBLE

                                } else {
                                    repeat_order_out_of_stock_layout.findViewById<CustomTextView>(R.id.outOfStockButton).visibility = View.VISIBLE
                                    repeat_order_out_of_stock_layout.findViewById<CustomTextView>(R.id.buttonOOSSimilarProducts).visibility = View.GONE
                                }
                            } else {
                                repeat_order_out_of_stock_layout.findViewById<CustomTextView>(R.id.outOfStockButton).visibility = View.GONE
                                repeat_order_out_of_stock_layout.findViewById<CustomTextView>(R.id.buttonOOSSimilarProducts).visibility = View.VISIBLE
                            }

                        } else {
                            // When neither id set is complete, the inline panel is hidden and a
                            // dialog is shown instead. Any fragment already tagged "oosDialog" is
                            // removed in the same transaction, so only one copy appears. Adding
                            // the transaction to the back stack lets Back dismiss the dialog.
                            repeat_order_out_of_stock_layout.visibility = View.GONE
                            val transaction = supportFragmentManager.beginTransaction()
                            val prev = supportFragmentManager.findFragmentByTag("oosDialog")
                            if (prev != null) {
                                transaction.remove(prev)
                            }
                            transaction.addToBackStack(null)
                            val oosDialogFragment = OosDialogFragment()
                            oosDialogFragment.show(transaction, "oosDialog")
                        }
                    }

                } else {
                    // check number of variants here
                    if (it.productVariants.size > 1)
                        showVariantDialog(this, it)
                    else
                        viewModel.addVariantToCart(storeId, repeatProductId,
                                it.productVariants[DEFAULT_INDEX].productVariantId,
                                1,
                                it.productVariants[DEFAULT_INDEX].discountPercentage.toLong())
                }
            }
        })

        // Cancellation success goes to LoadingCartObserver with index 1.
        viewModel.cancelSuccessLiveData.observe(this, LoadingCartObserver(1, this))

        // The pair holds the suborder and its list of cancellation tips; the dialog title shows
        // the margin of that suborder.
        viewModel.suborderWithTipsLiveData.observe(this, Observer { suborderWithCancelTips ->
            val suborder = suborderWithCancelTips.first
            // Only the first tip is used. An empty tip list gives null, so no tip dialog is
            // shown.
            val suborderCancelTips = suborderWithCancelTips.second?.getOrNull(0)
            if (suborderCancelTips != null) {
                val tip: String? = suborderCancelTips.tip
                tip?.let {
                    // The dialog can be dismissed by Back or by touching outside it; its two
                    // buttons decide between keeping and cancelling the order.
                    val dialog = Dialog(this)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.dialog_cancel_suborder_tip)
                    dialog.setCanceledOnTouchOutside(true)
                    dialog.setCancelable(true)
                    // full-width dialog centred on screen
                    val params = WindowManager.LayoutParams()
                    // Copies the window's current attributes first, so only the width, height and
                    // gravity set next differ from the defaults.
                    params.copyFrom(dialog.window!!.attributes)
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    params.gravity = Gravity.CENTER
                    dialog.window!!.setAttributes(params)

                    (dialog.findViewById<View>(R.id.tvTitleCancelTip) as TextView).text = this@SupplySuborderDetailsMainActivity.resources.getString(R.string.cancel_tip_tilte, suborder.margin)

                    // The tip is wrapped as HTML so that the "Pro Tip - " prefix renders bold.
                    val shortDescription = "<b>Pro Tip - </b>$tip"

                    val tvDescription = dialog.findViewById<View>(R.id.tvDescriptionCancelTip) as TextView

                    // API 24 and above use HtmlCompat in legacy mode; older versions use the app's
                    // toHtml extension, imported here as fromHtml.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tvDescription.text = HtmlCompat.fromHtml(shortDescription, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    } else {
                        tvDescription.text = shortDescription.fromHtml()
                    }

                    (dialog.findViewById<View>(R.id.tvDontCancelOrderCancelTip) as TextView).setOnClickListener(DontCancelClickListener(this, dialog))
                    (dialog.findViewById<View>(R.id.tvCancelOrderCancelTip) as TextView).setOnClickListener(CancelOrderClickListener(this, suborder, dialog))
                    // The don't-cancel and cancel listeners get the dialog itself so they can
                    // close it; the cancel listener also gets the suborder.
                    dialog.show()
                }
            }
        })
        // Each return-request success sends an out-of-stock order request event. It uses the
        // out-of-stock fields from the last valid response, or their 0 and empty-string defaults
        // if none has arrived.
        viewModel.returnRequestSuccessLiveData.observe(this, Observer {
            val mEventTracker = EventTracker(this)
            mEventTracker
                    .trackOosOrderRequest("", "OOS_ORDER_AGAIN",
                            outOfStockProductId, outOfStockCatalogueId,
                            outOfStockCategoryId, outOfStockSubCategoryId, outOfStockMasterCategoryId,
                            categoryName, subCategoryName, masterProductCategoryName, "")
        })

    }

    /**
     * Star k is drawn full when k is at most the rating. For example, a rating of 3 fills stars 1
     * to 3 and leaves 4 and 5 activated. Ratings of 5 or more fill all five, and 0 or less fills
     * none.
     */
    private fun updateRatingStars(rating: Int) {
        suborderCard.findViewById<View>(R.id.ratings).findViewById<View>(R.id.ratings).findViewById<ImageView>(R.id.star1)
                .setImageResource(if (1 <= rating) R.drawable.ic_star_full else R.drawable.ic_star_activated)
        suborderCard.findViewById<View>(R.id.ratings).findViewById<View>(R.id.ratings).findViewById<ImageView>(R.id.star2)
                .setImageResource(if (2 <= rating) R.drawable.ic_star_full else R.drawable.ic_star_activated)
        suborderCard.findViewById<View>(R.id.ratings).findViewById<View>(R.id.ratings).findViewById<ImageView>(R.id.star3)
                .setImageResource(if (3 <= rating) R.drawable.ic_star_full else R.drawable.ic_star_activated)
        suborderCard.findViewById<View>(R.id.ratings).findViewById<View>(R.id.ratings).findViewById<ImageView>(R.id.star4)
                .setImageResource(if (4 <= rating) R.drawable.ic_star_full else R.drawable.ic_star_activated)
        suborderCard.findViewById<View>(R.id.ratings).findViewById<View>(R.id.ratings).findViewById<ImageView>(R.id.star5)
                .setImageResource(if (5 <= rating) R.drawable.ic_star_full else R.drawable.ic_star_activated)
    }

    /**
     * Only the first matching case applies: a cancellable return, then a cancel CTA (where null
     * counts as false), then a failed delivery with a null ndrInstruction, then delivered. Any
     * other suborder hides the row. Only the delivered case can show a subtitle.
     */
    private fun updateActionLayout(suborderData: SupplySuborder) {
        if (suborderData.rvpCancellable) {
            order_action_layout.visibility = View.VISIBLE
            action_title.text = getString(R.string.cancel_return)
            Glide.with(applicationContext).load(R.drawable.ic_cancel_return).into(ic_action)
            order_action_layout.visibility = View.VISIBLE
            action_subtitle.visibility = View.GONE
        } else if (suborderData.showCancelCta == true) {
            order_action_layout.visibility = View.VISIBLE
            action_title.text = getString(R.string.cancel_order_case)
            Glide.with(applicationContext).load(R.drawable.ic_order_cancel_black).into(ic_action)
            order_action_layout.visibility = View.VISIBLE
            action_subtitle.visibility = View.GONE
        } else if (suborderData.suborderStatus == TrackingOrderStatus.FAILED_DELIVERY.title
                && suborderData.ndrInstruction == null) {
            order_action_layout.visibility = View.VISIBLE
            action_title.text = getString(R.string.cancel_delivery_button_tag)
            Glide.with(applicationContext).load(R.drawable.ic_order_cancel_black).into(ic_action)
            order_action_layout.visibility = View.VISIBLE
            action_subtitle.visibility = View.GONE
        } else if (suborderData.suborderStatus == TrackingOrderStatus.DELIVERED.title) {
            order_action_layout.visibility = View.VISIBLE
            action_title.text = getString(R.string.return_order)
            val returnTillDate = suborderData.returnTillDate
            if (returnTillDate != null) {
                // The return deadline is a timestamp converted with formatDate, and the span bolds
                // the policy text from index 25 to its end.
                val policyText = getString(R.string.returned_policy_valid_till_dynamic, formatDate(returnTillDate.toLong()))
                val policyBuilder = SpannableStringBuilder(policyText)
                policyBuilder.setSpan(StyleSpan(Typeface.BOLD), 25, policyBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                action_subtitle.text = policyBuilder
                action_subtitle.visibility = View.VISIBLE
            } else {
                action_subtitle.visibility = View.GONE
            }
            Glide.with(applicationContext).load(R.drawable.ic_return_black).into(ic_action)
            order_action_layout.visibility = View.VISIBLE
        } else {
            order_action_layout.visibility = View.GONE
        }
    }

    /**
     * Calls the page-view tracking directly because this is the first time the screen is shown. It
     * then wires the back, wishlist and cart buttons as navigation actions 0, 1 and 2, and hides
     * the search and double-title parts of the shared navigation bar.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        onReturnFromBackground()
        navigationBar.findViewById<ImageView>(R.id.backArrow).setOnClickListener(NavigationClickListener(0, this))
        navigationBar.findViewById<ImageView>(R.id.wishListButton).setOnClickListener(NavigationClickListener(1, this))
        navigationBar.findViewById<ImageView>(R.id.cartButton).setOnClickListener(NavigationClickListener(2, this))
        navigationBar.findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
        navigationBar.findViewById<ImageView>(R.id.searchButton).visibility = View.GONE
        navigationBar.findViewById<TextView>(R.id.singleTitle).text = getString(R.string.suborder_details)
        // Sets the initial cart badge from stored cart items and hides it when the cart is empty;
        // CartCountListener, tied to the lifecycle, keeps the badge updated afterwards.
        if (getCartItems(this).size == 0) {
            tvCartCount.visibility = View.GONE
        } else {
            tvCartCount.visibility = View.VISIBLE
            tvCartCount.text = getCartItems(this).size.toString()
        }
        CartCountListener(lifecycle, tvCartCount, this)

        // a deep link carries the suborder id inside a JSON payload
        suborderId = if (intent != null && intent.extras != null && intent.getStringExtra("DESTINATION_SCREEN_INFO") != null) {
            // The JSON must contain a suborderId, or getLong throws a JSONException. Without the
            // payload, the SUBORDER_ID extra is used, and 0 is used when that is absent too.
            JSONObject(intent.getStringExtra("DESTINATION_SCREEN_INFO")!!).getLong("suborderId")
        } else {
            intent?.extras?.getLong("SUBORDER_ID") ?: 0L
        }
        // This first fetch fills suborderLiveData; later fetches come only from the broadcast
        // receivers.
        viewModel.fetchSuborderDetails(suborderId)
        returnOrderCount = viewModel.storePreferencesRepository.userPreferences.sharedPreferences
                .getLong("RETURN_ORDER_COUNT_FOR_STORE_PREF", 0L)
        // The two out-of-stock buttons get their listeners once here; the repeat-order observer
        // only changes whether they are visible.
        repeat_order_out_of_stock_layout.findViewById<CustomTextView>(R.id.outOfStockButton)
                .setOnClickListener(OutOfStockClickListener(0, this))
        repeat_order_out_of_stock_layout.findViewById<CustomTextView>(R.id.buttonOOSSimilarProducts)
                .setOnClickListener(OutOfStockClickListener(1, this))
    }

    /**
     * The section is hidden only when the suborder is neither rateable nor already rated.
     * Otherwise stars 1 to 5 pass indices 0 to 4 to RatingClickListener, and the add-image button
     * uses index 5. Stars are repainted only for a non-zero rating, so an unrated suborder keeps
     * the layout's default star icons.
     */
    private fun setupRatingSection(it: SupplySuborder) {
        rating = it.rating
        if (!it.isRateable && it.rating <= 0) {
            suborderCard.findViewById<View>(R.id.ratings).findViewById<View>(R.id.ratings).visibility = View.GONE
        } else {
            suborderCard.findViewById<View>(R.id.ratings).visibility = View.VISIBLE
            suborderCard.findViewById<View>(R.id.ratings).findViewById<ImageView>(R.id.star1)
                    .setOnClickListener(RatingClickListener(0, this, it))
            suborderCard.findViewById<View>(R.id.ratings).findViewById<ImageView>(R.id.star2)
                    .setOnClickListener(RatingClickListener(1, this, it))
            suborderCard.findViewById<View>(R.id.ratings).findViewById<ImageView>(R.id.star3)
                    .setOnClickListener(RatingClickListener(2, this, it))
            suborderCard.findViewById<View>(R.id.ratings).findViewById<ImageView>(R.id.star4)
                    .setOnClickListener(RatingClickListener(3, this, it))
            suborderCard.findViewById<View>(R.id.ratings).findViewById<ImageView>(R.id.star5)
                    .setOnClickListener(RatingClickListener(4, this, it))
        }
        // When review images are not required, the add-image button is made INVISIBLE rather than
        // GONE, so it still takes up its space in the layout.
        if (it.reviewImageRequired) {
            suborderCard.findViewById<View>(R.id.ratings).findViewById<View>(R.id.ratings)
                    .findViewById<TextView>(R.id.addImageButton).visibility = View.VISIBLE
            suborderCard.findViewById<View>(R.id.ratings).findViewById<View>(R.id.ratings)
                    .findViewById<TextView>(R.id.addImageButton).setOnClickListener(RatingClickListener(5, this, it))
        } else {
            suborderCard.findViewById<View>(R.id.ratings).findViewById<View>(R.id.ratings)
                    .findViewById<TextView>(R.id.addImageButton).visibility = View.INVISIBLE
        }
        if (it.rating != 0) {
            updateRatingStars(it.rating)
        }
    }

    /**
     * Adds the chosen variant with quantity 1, using the storeId and repeatProductId from the
     * latest responses; the discount percentage is truncated to Long.
     */
    override fun onVariantSelected(selectedVariant: Variant) {
        viewModel.addVariantToCart(storeId, repeatProductId,
                selectedVariant.variantId,
                1,
                selectedVariant.discountPercentage.toLong())
    }

    /**
     * Clearing the session needs no extra work on this screen.
     */
    override fun onSessionCleared() {

    }

    /**
     * Unregisters the same four receiver instances that observeViewModel registered, so none of
     * them can call the view model after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cancellationReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(returnReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bankDetailsReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(productReviewReceiver)
    }

    companion object {

        /**
         * If the suborder already has a rating, that stored value replaces the tapped one and the
         * feedback type becomes COMPLETE_FEEDBACK; otherwise the tapped value is sent with
         * RATE_PRODUCT. For example, tapping star 2 on a suborder rated 4 still sends 4. The
         * rating screen is started with ratingRequestCode.
         */
        fun openRatingScreen(activity: SupplySuborderDetailsMainActivity, rating: Long, it: SupplySuborder) {
            var rating = rating
            val feedbackType: String
            if (it.rating > 0) {
                rating = it.rating.toLong()
                feedbackType = "COMPLETE_FEEDBACK"
            } else {
                feedbackType = "RATE_PRODUCT"
            }
            val intent = Intent(activity, RatingOrderDetailActivity::class.java)
            intent.putExtra("SUB_PRODUCT_ID", it.suborderId)
            intent.putExtra("RATING_VALUE", rating)
            intent.putExtra("product_name", it.productName)
            intent.putExtra("FEEDBACK_TYPE", feedbackType)
            intent.putExtra("product_image_url", it.productImageUrl)
            intent.putExtra("product_order_id", it.orderId)
            activity.startActivityForResult(intent, activity.ratingRequestCode)
        }

        /**
         * Index of the variant added straight to the cart when no variant choice is offered.
         */
        const val DEFAULT_INDEX = 0

        /**
         * Copies each product variant's id, description and discount into Variant parcelables
         * under "variants". Any fragment already tagged "dialog" is removed in the same
         * transaction, and the activity is set as the listener so the selection comes back to
         * onVariantSelected.
         */
        fun showVariantDialog(fragmentActivity: SupplySuborderDetailsMainActivity, it: RepeatOrderDetails) {
            val ft = fragmentActivity.supportFragmentManager.beginTransaction()
            val prev = fragmentActivity.supportFragmentManager.findFragmentByTag("dialog")
            if (prev != null) {
                ft.remove(prev)
            }
            ft.addToBackStack(null)
            val args = Bundle()
            val variants = ArrayList<Variant>()
            for (productVariant in it.productVariants) {
                variants.add(Variant(productVariant.productVariantId, productVariant.productVariantDescription, productVariant.discountPercentage))
            }
            args.putParcelableArrayList("variants", variants)
            val newFragment = VariantDialogFragment()
            newFragment.arguments = args
            newFragment.selectListener = fragmentActivity
            newFragment.show(ft, "dialog")
        }

        /**
         * Puts the id under SUBORDER_ID, the extra that initViews reads when no deep-link payload
         * is present.
         */
        fun createIntent(context: Context, suborderId: Long): Intent {
            val intent = Intent(context, SupplySuborderDetailsMainActivity::class.java)
            intent.putExtra("SUBORDER_ID", suborderId)
            return intent
        }
    }

}
