/*
 * Handles every click on the cart detail screen. Each branch casts the stored reference to
 * CartDetailActivity and reads or writes the state that activity holds: payment mode, credit
 * amounts, the cart response and the out-of-stock count. It then hands the work to the activity's
 * view model, to apply or check a coupon, apply or remove credits, refresh the cart or load cart
 * items. Code 4 is the checkout path: it either blocks on out-of-stock items with a dialog or
 * moves on, and code 5 scrolls the list to those items. Most analytics are sent twice, once
 * through the tracker and once through logAnalyticsEvent as Gson-built JSON, inside try blocks so
 * that a failure is reported and the click still goes ahead.
 */
package com.o1.shop.ui.activity.cartdetail

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.activity.entercustomerprice.EnterCustomerPriceActivity
import com.o1.shop.ui.mainFeed.MainFeedActivity
import com.o1.shop.ui.view.CustomFontEditText
import com.o1.shop.ui.view.CustomTextView
import app.cart.adapter.OutOfStockDialogListener
import app.cart.adapter.ScrollToOutOfStockRunnable
import app.factory.hideSoftKeyboard
import app.factory.logAnalyticsEvent
import app.inventory.widgets.show
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import java.math.BigDecimal

// Shared click handler for the cart detail screen; requestCode selects which button was pressed.
class CartDetailClickListener(private val requestCode: Int, private val ref: Any) : View.OnClickListener {
    /**
     * Every branch casts ref to CartDetailActivity without a check, so for codes 0 to 5 the
     * reference must be that activity. Any other request code falls through the when and does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (requestCode) {
            0 -> {
                val cartDetailActivity = ref as CartDetailActivity
                // The pending flag is set before the empty check, so it becomes true even when the
                // coupon field is blank.
                cartDetailActivity.isCartCouponPending = true
                val couponText = cartDetailActivity.findViewById<CustomFontEditText>(R.id.coupon_edit).text.toString()
                // An empty field ends the click here, and the keyboard is left open.
                if (couponText.isEmpty() == false) {
                    // A payment mode counts as chosen only if it is non-empty and not the literal
                    // "none". Otherwise the user sees a toast and no coupon call is made.
                    if (cartDetailActivity.selectedPaymentMode.isNotEmpty() && cartDetailActivity.selectedPaymentMode != "none") {
                        // applyCoupon is skipped for codes that the view model reports as credit
                        // coupons. The validity check below still runs for every code. The field
                        // is read again at each use rather than reusing couponText.
                        if(cartDetailActivity.viewModel.containsCreditCoupon(cartDetailActivity.findViewById<CustomFontEditText>(R.id.coupon_edit).text.toString()) == false) {
                            cartDetailActivity.viewModel.applyCoupon(cartDetailActivity.findViewById<CustomFontEditText>(R.id.coupon_edit).text.toString(),cartDetailActivity.selectedPaymentMode)
                        }
                        cartDetailActivity.viewModel.checkIfCouponValid(cartDetailActivity.findViewById<CustomFontEditText>(R.id.coupon_edit).text.toString())
                    } else {
                        AppUtils.showShortGreyToast(cartDetailActivity, cartDetailActivity.getString(R.string.select_payment_method_message))
                    }
                    // The keyboard is hidden for any non-empty entry, whether or not a payment
                    // mode was chosen.
                    cartDetailActivity.hideSoftKeyboard()
                }
            }
            1 -> {
                val cartDetailActivity = ref as CartDetailActivity
                // The main feed is started on top of this screen, and the cart activity is not
                // finished here.
                cartDetailActivity.startActivity(MainFeedActivity.Intents.createFeedIntent(cartDetailActivity))
            }
            2 -> {
                val cartDetailActivity = ref as CartDetailActivity
                // Applies the whole available credit balance, or zero if no cart response is
                // loaded. It is set before the event is built, so CREDIT_VALUE reports the new
                // amount.
                cartDetailActivity.appliedCreditAmount = cartDetailActivity.response?.totalCreditsAvailable ?: BigDecimal.ZERO
                cartDetailActivity.analytics.sendEvent("RECORD_CREDIT_APPLIED_CLICKED", cartDetailActivity.analytics.buildEventProperties(hashMapOf(
                        Pair("TOTAL_CART_ITEMS", cartDetailActivity.itemCount),
                        Pair("CART_VALUE",cartDetailActivity.totalSum),
                        Pair("CREDIT_VALUE",cartDetailActivity.appliedCreditAmount),
                        Pair("CREDITS_CAP", cartDetailActivity.maxCreditCap.toString()),
                        Pair("CREDITS_DISCOUNT_PERCENTAGE", cartDetailActivity.maxCreditPercentage.toString())
                )), true)
                // Credit is applied before the cart is refreshed, so the refreshed totals include
                // it. Hiding the credits message and scrolling to the customer-pays section give
                // the user visible feedback straight away.
                cartDetailActivity.viewModel.applyCredit()
                cartDetailActivity.findViewById<AppCompatTextView>(R.id.tvCreditsMsg).visibility = View.GONE
                cartDetailActivity.scrollToCustomerPays()
                cartDetailActivity.viewModel.refreshCart()
                cartDetailActivity.findViewById<CustomTextView>(R.id.tvCreditTitle).setTypeface(Typeface.DEFAULT_BOLD)
                cartDetailActivity.findViewById<CustomTextView>(R.id.invalid_coupon_code).visibility = View.GONE
                // Truncates to a whole number. For example, a max discount of 149.75 becomes 149;
                // ROUND_DOWN cuts toward zero and never rounds up.
                val maxDiscount = cartDetailActivity.maxDiscount.setScale(0, BigDecimal.ROUND_DOWN)
                // New users get a subtitle built from the applied credit amount, and others get
                // one built from the discount percentage. The boolean passed to getPaymentSubtitle
                // matches the branch taken.
                cartDetailActivity.discountText = if(cartDetailActivity.isNewUser){
                    AppUtils.getPaymentSubtitle(cartDetailActivity, cartDetailActivity.appliedCreditAmount, maxDiscount, true)
                }else {
                    AppUtils.getPaymentSubtitle(cartDetailActivity, cartDetailActivity.discountPercentage, maxDiscount, false)
                }
                // The subtitle view is nullable, so the HTML text is set only when it exists.
                cartDetailActivity.couponSubtitleView?.text = AppUtils.fromHtml(cartDetailActivity.discountText)

            }
            3 -> {
                val cartDetailActivity = ref as CartDetailActivity
                // The event is built before removeCredit runs, so CREDIT_VALUE and CREDITS_LEFT
                // hold the values from just before removal.
                cartDetailActivity.analytics.sendEvent("RECORD_CREDIT_REMOVED_CLICKED", cartDetailActivity.analytics.buildEventProperties(hashMapOf(
                        Pair("CART_VALUE",cartDetailActivity.totalSum),
                        Pair("CREDIT_VALUE",cartDetailActivity.appliedCreditAmount),
                        Pair("CREDITS_CAP", cartDetailActivity.maxCreditCap.toString()),
                        Pair("CREDITS_DISCOUNT_PERCENTAGE", cartDetailActivity.maxCreditPercentage.toString()),
                        Pair("CREDITS_LEFT", cartDetailActivity.totalCreditsAvailable.toString())
                )), true)
                // Removes the credit, scrolls to the customer-pays section and refreshes the cart,
                // the same steps code 2 uses after applying.
                cartDetailActivity.viewModel.removeCredit()
                cartDetailActivity.scrollToCustomerPays()
                cartDetailActivity.viewModel.refreshCart()
                cartDetailActivity.findViewById<CustomTextView>(R.id.invalid_coupon_code).visibility = View.GONE

            }
            4 -> {
                val cartDetailActivity = ref as CartDetailActivity
                val paymentMode = cartDetailActivity.selectedPaymentMode
                val cartTotalPrice = cartDetailActivity.totalSum.toString()
                // The cart total is stored as a string, and the payment mode may be empty or
                // "none" if the user never chose one.
                val autoValidationCartMap = HashMap<String, Any?>()
                autoValidationCartMap["MODE"] = paymentMode
                autoValidationCartMap["CART_VALUE"] = cartTotalPrice
                // The tracker event and the JSON log are wrapped together. If either throws, the
                // exception is reported and checkout goes on to the next event.
                try {
                    val tracker = AnalyticsTracker.getInstance(cartDetailActivity)
                    tracker.sendEvent("PAYMENT_MODE", tracker.buildEventProperties(autoValidationCartMap), true)
                    val objectMap = hashMapOf(Pair("eventName", "PAYMENT_MODE"))
                    logAnalyticsEvent(cartDetailActivity, Gson().toJson(objectMap), Gson().toJson(autoValidationCartMap))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
                // Product properties describe only the first cart item. A missing field falls back
                // to the not-available string, or to 0L for the product id. This event sits
                // outside any try block.
                cartDetailActivity.analytics.sendEvent("RECORD_ENTER_CUSTOMER_PRICE_CLICK",
                        cartDetailActivity.analytics.buildEventProperties(hashMapOf(
                                Pair("SUPPLIER_PRICE", cartDetailActivity.response?.cartItems?.get(0)?.localProductPrice?:cartDetailActivity.getString(R.string.not_available)),
                                Pair("IS_OUT_OF_STOCK", cartDetailActivity.response?.cartItems?.get(0)?.availableQuantity!!.toInt() == 0),
                                Pair("DISCOUNT_PERCENTAGE", cartDetailActivity.discountPercentage.toString()),
                                Pair("VALIDITY", cartDetailActivity.response?.cartItems?.get(0)?.offerValidity?:cartDetailActivity.getString(R.string.not_available)),
                                Pair("PRODUCT_ID", cartDetailActivity.response?.cartItems?.get(0)?.productId?:0L),
                                Pair("PRODUCT_NAME", cartDetailActivity.response?.cartItems?.get(0)?.productName?:cartDetailActivity.getString(R.string.not_available)),
                                Pair("CATEGORY_NAME", cartDetailActivity.response?.cartItems?.get(0)?.categoryName?:cartDetailActivity.getString(R.string.not_available)),
                                Pair("SUBCATEGORY_NAME", cartDetailActivity.response?.cartItems?.get(0)?.productName?:cartDetailActivity.getString(R.string.not_available)),
                                Pair("LEAFCATEGORY_NAME", cartDetailActivity.response?.cartItems?.get(0)?.productName?:cartDetailActivity.getString(R.string.not_available))
                        )), true)
                // Any count above zero stops checkout and shows the dialog instead of moving
                // forward.
                if (cartDetailActivity.outOfStockCount > 0) {
                    try {
                        val tracker = AnalyticsTracker.getInstance(cartDetailActivity)
                        tracker.sendEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(hashMapOf(
                                Pair("ACTION_NAME", "OUT OF STOCK POPUP"),
                                Pair("ACTION_TYPE", "VIEW")
                        )), true)
                        val objectMap = hashMapOf(Pair("eventName", "USER_PERFORMED_ACTION"))
                        logAnalyticsEvent(cartDetailActivity, Gson().toJson(objectMap), Gson().toJson(hashMapOf(
                                Pair("ACTION_NAME", "OUT OF STOCK POPUP"),
                                Pair("ACTION_TYPE", "VIEW")
                        )))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.reportException(e)
                    }

                    val dialogView = LayoutInflater.from(cartDetailActivity).inflate(R.layout.dialog_out_of_stock, null)
                    // A count of exactly 1 uses the singular string. For a count of 3, items_oos
                    // is formatted with 3.
                    if (cartDetailActivity.outOfStockCount == 1) {
                        dialogView.findViewById<CustomTextView>(com.razorpay.R.id.alertTitle).text = cartDetailActivity.getString(R.string.one_item_oos)
                    } else {
                        dialogView.findViewById<CustomTextView>(com.razorpay.R.id.alertTitle).text = cartDetailActivity.getString(R.string.items_oos,
                                cartDetailActivity.outOfStockCount)
                    }
                    // The dialog is cancelable by tapping outside or pressing back. Inside apply,
                    // this is the created dialog, which is handed to OutOfStockDialogListener
                    // together with the activity.
                    AlertDialog.Builder(cartDetailActivity).setView(dialogView)
                            .setCancelable(true)
                            .create()
                            .apply {
                                // The dialog is shown first and its review button is wired
                                // afterwards, once it is on screen.
                                show()
                                dialogView.findViewById<TextView>(R.id.textReviewNow).setOnClickListener(OutOfStockDialogListener(cartDetailActivity, this))
                            }
                } else {
                    // New users stay on this screen, and the view model loads their cart items.
                    // Everyone else goes on to EnterCustomerPriceActivity.
                    if(cartDetailActivity.isNewUser){
                        cartDetailActivity.analytics.sendEvent("USER_ACTION_TAKEN", cartDetailActivity.analytics.buildEventProperties(hashMapOf(
                                Pair("ACTION_NAME", "ADD_TO_CART_NEXT"),
                                Pair("MARGIN_ADDED", cartDetailActivity.response?.totalMargin)
                        )), true)
                        // Assumes the cart response is loaded. If its cartItems list is null,
                        // nothing is loaded.
                        cartDetailActivity.response!!.cartItems?.let { cartDetailActivity.viewModel.loadCartItems(it) }
                    } else{
                        // The progress bar and the fetching-customers text are shown before the
                        // next activity starts, and they are not hidden in this class.
                        cartDetailActivity.findViewById<View>(R.id.cart_progress_bar).show()
                        cartDetailActivity.findViewById<MaterialTextView>(R.id.global_progress_text).text = (cartDetailActivity.getString(R.string.fetching_customers))
                        val cartResponse = cartDetailActivity.response
                        val intent = Intent(cartDetailActivity, EnterCustomerPriceActivity::class.java)
                        // The whole current cart response is passed under the "CART" key.
                        intent.putExtra("CART", cartResponse)
                        cartDetailActivity.startActivity(intent)
                    }

                }
            }
            5 -> {
                val cartDetailActivity = ref as CartDetailActivity
                // The scroll is posted to the recycler view's queue rather than run at once, so it
                // happens after pending layout work. The analytics below run right away.
                cartDetailActivity.cartDetailRecyclerView.post(ScrollToOutOfStockRunnable(cartDetailActivity))
                // Same double reporting as the other branches: the tracker event first, then a
                // JSON log with the same properties, and any exception is reported without undoing
                // the scroll.
                try {
                    val tracker = AnalyticsTracker.getInstance(cartDetailActivity)
                    tracker.sendEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(hashMapOf(
                            Pair("ACTION_NAME", "REVIEW NOW"),
                            Pair("ACTION_TYPE", "CLICK"),
                            Pair("ACTION_ITEM_TYPE", "CART PAGE BUTTON")
                    )), true)
                    val objectMap = hashMapOf(Pair("eventName", "USER_PERFORMED_ACTION"))
                    logAnalyticsEvent(cartDetailActivity, Gson().toJson(objectMap), Gson().toJson(hashMapOf(
                            Pair("ACTION_NAME", "REVIEW NOW"),
                            Pair("ACTION_TYPE", "CLICK"),
                            Pair("ACTION_ITEM_TYPE", "CART PAGE BUTTON")
                    )))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
            }
        }
    }
}
