/*
 * Renders the shopping cart screen from the CartResponse that CartCouponViewModel publishes: the
 * item list, the price breakdown, credits, coupons and payment options. User actions arrive
 * through the adapter callbacks for quantity, variant, delete, coupon and payment option. These
 * callbacks either call the view model or start repository requests, and the results come back
 * through the LiveData streams registered in observeViewModel, which redraw the screen. The
 * mutable fields carry state between emissions and callbacks, such as the chosen payment mode, the
 * discount caps and the last response. Loads and lifecycle events also send analytics events,
 * broadcast the cart count and schedule an abandoned-cart job.
 */
package com.o1.shop.ui.activity.cartdetail

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.firebase.jobdispatcher.Trigger
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.services.AbandonCartJobService
import com.o1.shop.ui.activity.LauncherActivity
import com.o1.shop.ui.view.CustomFontEditText
import com.o1.shop.ui.view.CustomFontRadioButton
import com.o1.shop.ui.view.CustomTextView
import com.melvevia.client.remote.request.CatalogAddToWishListRequest
import com.melvevia.client.remote.response.CreditCouponModel
import com.ixneto.cart.CartAdpaterItemsImpl
import com.ixneto.cart.CartItem
import com.ixneto.cart.CartPaymentModel
import com.ixneto.cart.CartResponse

import app.di.ActivityComponent
import app.di.DaggerActivityComponent as ActivityComponentImpl
import app.factory.logAnalyticsEvent
import app.factory.bold
import app.factory.foregroundColor
import app.ui.base.BaseActivity
import app.shop.core.ui.cart.detail.AddToWishListObserver
import app.cart.adapter.CartAdapter
import app.cart.adapter.CartChangeCallback
import app.cart.adapter.CartCouponViewModel
import app.cart.adapter.CartRefreshObserver
import app.cart.adapter.CloseCartListener
import app.cart.adapter.CreditCouponAdapter
import app.cart.adapter.CreditCouponCallback
import app.cart.adapter.CreditLayoutAnimationRunner
import app.cart.adapter.CreditsCheckedListener
import app.cart.adapter.DeleteCartItemDialog
import app.cart.adapter.OrderSummaryToggleListener
import app.cart.adapter.PaymentOptionAdapter
import app.cart.adapter.PaymentOptionListener
import app.cart.adapter.ReportEventRunnable
import app.shop.core.ui.cart.detail.VariantChangeObserver
import app.inventory.widgets.hide
import app.inventory.widgets.show
import app.inventory.widgets.toggleVisibility
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppPreferences
import app.util.AppUtils
import app.util.EventTracker
import app.util.ViewModelFactory
import app.ui.decor.SingleLiveEvent
import app.analytics.UxCamTracker as ViewMasker

import dagger.internal.Preconditions
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

class CartDetailActivity : BaseActivity<CartCouponViewModel>(), CartChangeCallback, CreditCouponCallback, PaymentOptionListener {

    /**
     * Subtitle view of the payment option the user last picked. It stays null until
     * onPaymentOptionSelected assigns it, so every write to it is guarded by a safe call or a null
     * check.
     */
    var couponSubtitleView: CustomTextView? = null
    /**
     * Makes the cart-to-order funnel event go out once per activity instance, on the first load
     * whose cart has items.
     */
    private var hasTrackedCartView: Boolean = false
    var isCartLoadPending = false
    var wishListCartItem: CartItem? = null
    private var paymentOptionInitialized = false
    /**
     * Reset and recounted on every load that has items; it picks the singular or plural
     * out-of-stock banner text.
     */
    var outOfStockCount: Int = 0
    var isWishListItemAdded = false
    var isNewUser = false
    /**
     * Payment mode the user has settled on. While it is "none", onCreditCouponSelected infers a
     * mode from the single available option or from the coupon's discount type before applying the
     * coupon.
     */
    var selectedPaymentMode: String = "none"
    /**
     * Handed to addCreditCoupon when the server's coupon is registered in the coupon list. It
     * turns false once the user picks a coupon, or picks a non-COD option that carries a coupon
     * code.
     */
    var isCartCouponPending: Boolean = true
    /**
     * True until the credit and coupon views have been inflated into coupon_apply_view.
     * setCreditAndCouponAdapters clears it, which keeps those views from being added a second time
     * on later cart emissions.
     */
    private var isCreditCouponAdapterPending: Boolean = true
    /**
     * Mode derived from the server's validity flags in the paymentOptions observer. It stays empty
     * until that stream emits, and onRefresh keeps Next disabled while it is empty or "none".
     */
    private var autoSelectedPaymentMode: String = ""
    lateinit var creditCouponAdapter: CreditCouponAdapter
    lateinit var paymentOnCartAdapter: PaymentOptionAdapter
    /**
     * maxCreditCap, totalCreditsAvailable and maxCreditPercentage copy the matching response
     * fields on every load that has items.
     */
    var maxCreditCap: BigDecimal? = BigDecimal.ZERO
    var totalCreditsAvailable: BigDecimal? = BigDecimal.ZERO
    var maxCreditPercentage: Long? = 0L
    var totalSum: BigDecimal = BigDecimal.ZERO
    var appliedCreditAmount: BigDecimal = BigDecimal.ZERO
    /**
     * maxDiscount and discountPercentage come from the payment option last selected. They feed the
     * discount subtitles, and maxDiscount is rounded down to whole units before display.
     */
    var maxDiscount: BigDecimal = BigDecimal.ZERO
    var discountPercentage: BigDecimal = BigDecimal.ZERO
    var discountText: String = ""
    var itemCount: Int = 0
    /**
     * Position of the first unavailable item in the current list, or -1 when every item is in
     * stock.
     */
    var firstOutOfStockIndex: Int = -1
    /**
     * Lets the out-of-stock analytics event fire at most once per activity instance.
     */
    private var shouldTrackOutOfStock: Boolean = true
    /**
     * Comma-joined variant ids of the unavailable items, for example "11,12,". The trailing comma
     * is cut off when the event is built.
     */
    private var outOfStockVariantIds: String = ""

    companion object {
        /**
         * Single event object shared by every instance and exposed to Java as a static field.
         */
        @JvmField
        val refreshEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, CartDetailActivity::class.java)
    }

    /**
     * Chooses the screen name from the checkout flow and tags it with the auto-selected payment
     * option's experiment bucket. It then sends the screen view and hands the name to
     * AnalyticsErrorReporter. The cart observer also calls this after every load that has items.
     */
    override fun onReturnFromBackground() {
        try {
            // Nothing is tracked until a cart has been received.
            val response = response ?: return
            pageName =
                if (shouldUseNewCheckoutFlow(response)) "REACT_BUYER_SHOPPING_CART_NEW_FLOW"
                else "REACT_BUYER_SHOPPING_CART"

            // A fresh map on each call keeps parameters from an earlier call out of this event.
            pendingParams = HashMap()

            // Maps the auto-selected payment option to its experiment variant
            val autoSelectedPaymentOption = when (AppUtils.getAutoSelectPaymentOption(this)) {
                "onlinepayment" -> "order_flow_variant_A"
                "paytm" -> "order_flow_variant_B"
                "none" -> "order_flow_variant_C"
                else -> "control_group"
            }

            // Any value other than the three mapped ones, the empty string included, is reported
            // as control_group.
            pendingParams.put("AUTO_SELECTION_PAYMENT_OPTION", autoSelectedPaymentOption)

            // Without extras the screen is always tracked. With extras it is tracked only when
            // CHANGED_SOURCE_PAGE is non-empty. On both paths the pending label is set to null
            // afterwards, so one label goes with at most one screen event.
            if (intent.extras == null) {
                analytics.trackScreen(pageName, pendingParams, AnalyticsErrorReporter.label)
                AnalyticsErrorReporter.action = pageName
                AnalyticsErrorReporter.label = null
                return
            }
            val extras = intent.extras!!
            if (!extras.getString("CHANGED_SOURCE_PAGE").isNullOrEmpty()) {
                analytics.trackScreen(pageName, pendingParams, AnalyticsErrorReporter.label)
            }
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = null
        } catch (ex: Exception) {
            // The error is reported and not rethrown, so an analytics failure cannot interrupt the
            // cart observer that calls this method.
            AnalyticsErrorReporter.reportException(ex)
        }
    }

    lateinit var cartDetailRecyclerView: RecyclerView
    /**
     * Set in initViews and fed a new item list on every cart emission that has items.
     */
    private lateinit var cartDetailAdapter: CartAdapter
    /**
     * Reassigned each time a row asks for deletion; the dialog's callbacks dismiss whatever
     * instance this holds.
     */
    private lateinit var deleteCartItemDialog: DeleteCartItemDialog
    /**
     * Last cart received. Several callbacks read it with !!, so they depend on at least one load
     * having arrived.
     */
    var response: CartResponse? = null

    override fun getLayoutRes(): Int = R.layout.activity_new_cart_detail

    /**
     * Builds the view model by hand from the Dagger component's dependencies and creates the two
     * adapters that the later setup attaches.
     */
    override fun injectComponent(activityComponent: ActivityComponent) {
        val component = activityComponent as ActivityComponentImpl
        val activityModule = component.activityModule
        val schedulerProvider = component.applicationComponent.schedulerProvider()
        // checkNotNull throws a NullPointerException with this message if the component returns
        // null. The cart repository is passed on without such a check.
        Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method")
        val compositeDisposable = component.applicationComponent.compositeDisposable()
        Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method")
        val userRepository = component.applicationComponent.userRepository()
        Preconditions.checkNotNull(userRepository, "Cannot return null from a non-@Nullable component method")
        val cartRepository = component.cartRepository()
        val networkHelper = component.applicationComponent.networkHelper()
        Preconditions.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method")
        // ViewModelProvider returns the instance it already holds for this activity if there is
        // one, so the factory lambda runs only when none exists yet.
        viewModel = ViewModelProvider(
                activityModule.activity,
                ViewModelFactory(CartCouponViewModel::class) {
                    CartCouponViewModel(schedulerProvider, compositeDisposable, networkHelper, userRepository, cartRepository, PublishProcessor.create(), application)
                }
        ).get(CartCouponViewModel::class.java)
        // Both adapters are lateinit, start with empty lists and are tied to the activity
        // lifecycle. Reading them before this method has run throws
        // UninitializedPropertyAccessException.
        creditCouponAdapter = CreditCouponAdapter(activityModule.activity.lifecycle, ArrayList())
        paymentOnCartAdapter = PaymentOptionAdapter(activityModule.activity.lifecycle, ArrayList())
    }

    /**
     * Registers every LiveData observer, with this activity as lifecycle owner. The cart observer
     * redraws the whole price breakdown, and the rest handle coupon results, credit coupons,
     * payment modes and server messages.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.isLoading.observe(this, CartDetailObserver(4, this))
        viewModel.isItemUpdating.observe(this, CartDetailObserver(5, this))

        viewModel.cartResponse.observe(this, Observer { resource ->
            if (resource != null) {
                this.response = resource.data
                // data!! throws if a resource arrives without data, even though the line above
                // accepts a null.
                val response = resource.data!!
                AppUtils.saveCart(response, application)
                isNewUser = shouldUseNewCheckoutFlow(response)
                // New-flow users get no item-count label here, because the cart count goes into
                // the title bar further down.
                findViewById<TextView>(R.id.cart_items_label).visibility = if (isNewUser) View.GONE else View.VISIBLE
                // The credit and coupon views are inflated on the first emission only; after that
                // the flag stays false.
                if (isCreditCouponAdapterPending) {
                    setCreditAndCouponAdapters(response)
                }

                // On the first emission no change listener is attached yet, so restoring the
                // server's credit state does not trigger CreditsCheckedListener.
                findViewById<CustomFontRadioButton>(R.id.rbCredit).isChecked = response.creditsApplied
                findViewById<CustomFontRadioButton>(R.id.rbCredit).setOnCheckedChangeListener(CreditsCheckedListener(this))

                val cartItems = response.cartItems!!
                // A cart with items fills the item list and the price breakdown. An empty cart
                // clears the stored coupon list and shows the empty layout instead.
                if (cartItems.isNotEmpty()) {
                    if (!hasTrackedCartView) {
                        hasTrackedCartView = true
                        EventTracker(this).trackCartToOrderFunnel(response.cartItems!!, AppUtils.getUserId(this).toString(), AppUtils.getStoreId(this).toString(), "REACT_BUYER_SHOPPING_CART")
                    }
                    findViewById<ConstraintLayout>(R.id.empty_cart_layout).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cart_layout).visibility = View.VISIBLE
                    // With no credits available, the credit section and its message are hidden.
                    // With credits available and already applied, the page scrolls to the amount
                    // the customer pays.
                    if (response.totalCreditsAvailable.compareTo(BigDecimal.ZERO) != 0) {
                        findViewById<ConstraintLayout>(R.id.credit_layout).visibility = View.VISIBLE
                        if (response.creditsApplied) {
                            scrollToCustomerPays()
                            findViewById<AppCompatTextView>(R.id.tvCreditsMsg).visibility = View.GONE
                        }
                    } else {
                        findViewById<ConstraintLayout>(R.id.credit_layout).visibility = View.GONE
                        findViewById<AppCompatTextView>(R.id.tvCreditsMsg).visibility = View.GONE
                    }
                    // previousCount and retryCount are the row positions stored by
                    // onQuantityChanged and onVariantSelected before their requests, handed back
                    // to the adapter after the reload.
                    cartDetailAdapter.selectedPosition = viewModel.previousCount
                    cartDetailAdapter.variantIndex = viewModel.retryCount
                    cartDetailAdapter.couponApplied = this.response?.couponCode ?: ""
                    cartDetailAdapter.isNewUser = isNewUser
                    // The adapter gets a new list copied from the response, then one full
                    // notifyDataSetChanged.
                    cartDetailAdapter.cartItems = ArrayList<CartAdpaterItemsImpl>(response.cartItems!!)
                    cartDetailAdapter.notifyDataSetChanged()
                    itemCount = response.cartItems!!.size

                    // Sale amount is the wholesale sum less the wholesale discount. For example,
                    // 1000 minus 150 is shown as ₹850.
                    val totalCartSaleAmount = response.totalWholesaleCartSum!!.minus(response.totalWholesaleCartDiscount!!)

                    findViewById<CustomTextView>(R.id.product_price).text =
                        getString(
                                R.string.amount_with_rupee_str,
                                formatAmount(totalCartSaleAmount)
                        )
                    // The new flow shows the total in its own row with a tap-to-toggle order
                    // summary. The old flow shows the summary layout and prints the total as the
                    // order total.
                    if (isNewUser) {
                        findViewById<CustomTextView>(R.id.product_total_price).text =
                            getString(
                                    R.string.amount_with_rupee_str,
                                    formatAmount(response.totalSum)
                            )
                        findViewById<LinearLayout>(R.id.total_order_amount_new_user_layout).show()

                        findViewById<CustomTextView>(R.id.custom_pays_label).text = getString(R.string.customer_pays)

                        val toggleView = findViewById<CustomTextView>(R.id.product_total_price_toggle)
                        toggleView.setOnClickListener(OrderSummaryToggleListener(toggleView, this))
                    } else {
                        findViewById<LinearLayout>(R.id.total_order_amount_new_user_layout).hide()

                        findViewById<LinearLayout>(R.id.order_summary_toggle_layout).show()
                        findViewById<CustomTextView>(R.id.custom_pays_label).text = getString(R.string.order_total)
                        findViewById<CustomTextView>(R.id.customer_pays_total_amount).text =
                            getString(
                                    R.string.amount_with_rupee_str,
                                    formatAmount(response.totalSum)
                            )
                    }

                    findViewById<CustomTextView>(R.id.cart_credit_recommended_tag).visibility =
                        if (isNewUser) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    // Applies the same non-zero credit condition as above, so the credit section's
                    // visibility matches that check once more.
                    findViewById<ConstraintLayout>(R.id.credit_layout).toggleVisibility(response.totalCreditsAvailable.compareTo(BigDecimal.ZERO) != 0)

                    // With no coupon, the apply view comes back, the discount value is blanked and
                    // the typed code is cleared. With a coupon, the discount row appears and the
                    // response is marked with isCouponAppliedOnEarnings.
                    if (TextUtils.isEmpty(response.couponCode)) {
                        findViewById<LinearLayout>(R.id.coupon_apply_view).show()
                        findViewById<LinearLayout>(R.id.discount_coupon_layout).hide()
                        findViewById<CustomTextView>(R.id.discount_coupon_value).text = ""
                        findViewById<CustomFontEditText>(R.id.coupon_edit).text?.clear()
                    } else {
                        findViewById<LinearLayout>(R.id.discount_coupon_layout).show()
                        findViewById<CustomTextView>(R.id.discount_coupon_value).text =
                            getString(
                                    R.string.amount_with_rupee_with_minus_str,
                                    formatAmount(response.totalCouponDiscountToShow)
                            )
                        this@CartDetailActivity.response?.isCouponAppliedOnEarnings = true
                    }

                    // With credits applied, the whole available credit is shown as the deduction
                    // and kept in appliedCreditAmount; otherwise that amount is zero.
                    if (response.creditsApplied) {
                        findViewById<LinearLayout>(R.id.credit).show()
                        findViewById<CustomTextView>(R.id.credit_price).text =
                            getString(
                                    R.string.amount_with_rupee_with_minus_str,
                                    formatAmount(response.totalCreditsAvailable)
                            )
                        appliedCreditAmount = response.totalCreditsAvailable
                    } else {
                        appliedCreditAmount = BigDecimal.ZERO
                        findViewById<LinearLayout>(R.id.credit).hide()
                    }

                    val codCharges = response.codCharges
                    // COD row is hidden when charges are absent or zero.
                    if (codCharges == null || codCharges.compareTo(BigDecimal.ZERO) == 0) {
                        findViewById<LinearLayout>(R.id.cod_layout).hide()
                    } else {
                        findViewById<LinearLayout>(R.id.cod_layout).show()
                        findViewById<TextView>(R.id.cod_price).text =
                            getString(
                                    R.string.amount_with_rupee_str,
                                    formatAmount(response.codCharges)
                            )
                    }
                    val shippingChargesIncludingDiscount = response.shippingChargesIncludingDiscount
                    // Only a charge equal to zero shows "FREE". A null charge falls to the else
                    // branch like any non-zero amount.
                    if (shippingChargesIncludingDiscount != null && shippingChargesIncludingDiscount.compareTo(BigDecimal.ZERO) == 0) {
                        findViewById<LinearLayout>(R.id.shipping_layout).show()
                        findViewById<LinearLayout>(R.id.shipping_coupon_layout).hide()
                        findViewById<CustomTextView>(R.id.product_shipping_price).text = getString(R.string.free_caps)
                    } else {
                        findViewById<LinearLayout>(R.id.shipping_layout).visibility = View.VISIBLE
                        // The old flow shows the gross shipping charge with a separate discount
                        // row. The new flow shows only the net amount: a charge of 80 with a
                        // discount of 30 is shown as ₹50.
                        if (!isNewUser) {
                            findViewById<CustomTextView>(R.id.product_shipping_price).text =
                                getString(
                                        R.string.amount_with_rupee_str,
                                        formatAmount(response.shippingChargesIncludingDiscount)
                                )
                            val shippingDiscountCharges = response.shippingDiscountCharges
                            // The shipping coupon row shows when the discount is non-zero.
                            findViewById<LinearLayout>(R.id.shipping_coupon_layout).toggleVisibility(
                                shippingDiscountCharges != null &&
                                        shippingDiscountCharges.compareTo(BigDecimal.ZERO) != 0
                            )
                            val currentShippingDiscountCharges = response.shippingDiscountCharges
                            if (currentShippingDiscountCharges != null && currentShippingDiscountCharges.compareTo(BigDecimal.ZERO) != 0) {
                                findViewById<CustomTextView>(R.id.shipping_coupon_price).text =
                                    getString(
                                            R.string.amount_with_rupee_with_minus_str,
                                            formatAmount(response.shippingDiscountCharges)
                                    )
                            }
                        } else {
                            findViewById<LinearLayout>(R.id.shipping_coupon_layout).hide()
                            findViewById<CustomTextView>(R.id.product_shipping_price).text =
                                getString(
                                        R.string.amount_with_rupee_str,
                                        formatAmount(response.shippingChargesIncludingDiscount?.minus(response.shippingDiscountCharges ?: BigDecimal.ZERO))
                                )
                        }
                    }
                    // Coupon and credit widgets are refreshed after the breakdown, then the screen
                    // view is tracked for this load.
                    updateCreditAndCouponViews(this.response!!)
                    onReturnFromBackground()
                    // Counters are reset before every scan so items that came back in stock stop
                    // counting.
                    outOfStockCount = 0
                    firstOutOfStockIndex = -1
                    // An item is out of stock when nothing is available, the ordered quantity exceeds the stock or no variant is left
                    response.cartItems!!.forEach { cartItem ->
                        var sum = 0
                        // Adds up stock across all variants of the item. The list is read with !!,
                        // so a null list throws.
                        cartItem.productVariantBriefList!!.forEach { product ->
                            sum += product.productVariantQuantity.toInt()
                        }
                        // For example, availableQuantity 3 and productQuantity 5 mark the item
                        // unavailable, as does a variant total of 0. intValueExact throws
                        // ArithmeticException when the quantity does not fit an Int exactly.
                        if (cartItem.availableQuantity.toInt() == 0 ||
                                cartItem.productQuantity.intValueExact() > cartItem.availableQuantity.toInt() ||
                                sum == 0) {
                            outOfStockCount++
                            if (firstOutOfStockIndex == -1) {
                                // indexOf returns the first element equal to this item, which is
                                // its position in the list.
                                firstOutOfStockIndex = response.cartItems!!.indexOf(cartItem)
                            }
                            outOfStockVariantIds += "${cartItem.productVariantId},"
                        }
                    }
                    // One unavailable item uses the singular text; two or more use the plural text
                    // with the count filled in.
                    if (outOfStockCount > 0) {
                        findViewById<LinearLayout>(R.id.llOutOfStock).visibility = View.VISIBLE
                        if (outOfStockCount == 1) {
                            findViewById<CustomTextView>(R.id.textOOS).text = getString(R.string.one_item_oos)
                        } else {
                            findViewById<CustomTextView>(R.id.textOOS).text = getString(R.string.items_oos, outOfStockCount)
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.llOutOfStock).visibility = View.GONE
                    }
                    // After the first send the flag turns false, so later reloads in the same
                    // activity add no further events.
                    if (shouldTrackOutOfStock && outOfStockCount > 0) {
                        val eventMap = hashMapOf<String, Any?>(
                                "ACTION_NAME" to "CART PAGE OPENED",
                                "ACTION_TYPE" to "OUT OF STOCK PRODUCTS",
                                "CART ID" to AppUtils.getUserId(this),
                                "PRODUCT VARIANT IDS" to outOfStockVariantIds.substringBeforeLast(","))
                        try {
                            val tracker = AnalyticsTracker.getInstance(this)
                            tracker.trackEvent("USER_PERFORMED_ACTION", tracker.toJsonObject(eventMap), true)
                            val eventNameMap = hashMapOf("eventName" to "USER_PERFORMED_ACTION")
                            // The same map is also logged as JSON through logAnalyticsEvent, next
                            // to an envelope that holds only the event name.
                            logAnalyticsEvent(this, Gson().toJson(eventNameMap), Gson().toJson(eventMap))
                        } catch (e: Exception) {
                            AnalyticsErrorReporter.reportException(e)
                        }
                        shouldTrackOutOfStock = false
                    }
                    // Values cached for the payment and coupon callbacks. totalSum!! throws if the
                    // server omits the total.
                    maxCreditCap = response.maxCreditcap
                    maxCreditPercentage = response.maxCreditPercentage
                    totalCreditsAvailable = response.totalCreditsAvailable
                    totalSum = response.totalSum!!
                    findViewById<CustomTextView>(R.id.selectPaymentMethod).setAllCaps(!isNewUser)
                    findViewById<LinearLayout>(R.id.your_total_margin_layout).toggleVisibility(isNewUser)
                    // New-flow users see the item count in the title, for example "Cart (3)" if
                    // the string resource has that form; others see the plain title.
                    findViewById<View>(R.id.navigationBar).findViewById<TextView>(R.id.singleTitle).text = if (isNewUser) getString(R.string.cart_with_item_count, itemCount) else getString(R.string.cart)
                } else {
                    // An empty cart drops the stored coupon list as well as switching the layouts.
                    viewModel.userRepository.clearCouponList()
                    findViewById<ConstraintLayout>(R.id.empty_cart_layout).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.cart_layout).visibility = View.GONE
                }
            }
            // Sent on every emission, null resource included, with the count taken from
            // AppUtils.getCartItems.
            val cartCountIntent = Intent("EVENT_CART_COUNT")
            cartCountIntent.putExtra("cart_count", AppUtils.getCartItems(this).size)
            LocalBroadcastManager.getInstance(this).sendBroadcast(cartCountIntent)
        })
        // If the coupon views already exist when observers are registered, the coupon list gets
        // its adapter here rather than in setCreditAndCouponAdapters.
        if (!isCreditCouponAdapterPending) {
            findViewById<RecyclerView>(R.id.rvCouponCredits).apply {
                adapter = creditCouponAdapter
                isNestedScrollingEnabled = false
            }
        }
        viewModel.isCouponSet.observe(this, CartDetailObserver(6, this))

        // A successful coupon scrolls to the total and logs COUPON_APPLIED_ON_CART. A failed one
        // deselects every credit coupon in the list.
        viewModel.couponApplyResult.observe(this, Observer { couponApplyResult ->
            if (couponApplyResult != null) {
                val isCouponSet = couponApplyResult.getContentIfNotHandled()
                if (isCouponSet != null) {
                    if (isCouponSet) {
                        scrollToCustomerPays()
                        val response = response
                        // The event is sent only when the response has both a code and an id.
                        // couponType and totalCouponDiscountToShow are still read with !!, so a
                        // missing value throws.
                        if (response != null && response.couponCode != null && response.couponId != null) {
                            totalSum = response.totalSum!!
                            val context = this@CartDetailActivity.baseContext
                            val source = pageName
                            val couponCode = response.couponCode!!
                            val couponId = response.couponId!!
                            val isPlatformCoupon = response.shop101Coupon
                            val couponType = response.couponType!!
                            val totalCouponDiscountToShow = response.totalCouponDiscountToShow!!
                            val cartValue = response.totalSum!!
                            val totalCartItems = itemCount
                            // Missing percentage and cap are logged as "0", and a missing end date
                            // is logged as the not-available string.
                            val couponDiscountPercentage = response.couponDiscountPercentage ?: 0
                            val couponCap = response.couponCap ?: 0
                            val couponEndDate = response.couponEndDate ?: resources.getString(R.string.not_available)
                            val eventMap = HashMap<String, Any>()
                            eventMap["SOURCE"] = source
                            eventMap["COUPON_CODE"] = couponCode
                            eventMap["COUPON_ID"] = couponId
                            eventMap["IS_SHOP101_COUPON"] = isPlatformCoupon
                            eventMap["COUPON_TYPE"] = couponType
                            eventMap["COUPON_VALUE"] = totalCouponDiscountToShow
                            eventMap["CART_VALUE"] = cartValue
                            eventMap["TOTAL_CART_ITEMS"] = totalCartItems
                            eventMap["COUPON_DISCOUNT_PERCENTAGE"] = couponDiscountPercentage.toString()
                            eventMap["COUPON_CAP"] = couponCap.toString()
                            eventMap["COUPON_END_DATE"] = couponEndDate
                            try {
                                val tracker = AnalyticsTracker.getInstance(context)
                                tracker.trackEvent("COUPON_APPLIED_ON_CART", tracker.toJsonObject(eventMap), true)
                                val eventNameMap = hashMapOf("eventName" to "COUPON_APPLIED_ON_CART")
                                logAnalyticsEvent(context, Gson().toJson(eventNameMap), Gson().toJson(eventMap))
                            } catch (e: Exception) {
                                AnalyticsErrorReporter.reportException(e)
                            }
                        }
                    } else {
                        viewModel.deselectAllCreditCoupons()
                    }
                }
            }
        })
        // An empty list clears the adapter. Otherwise the old items are dropped, the display mode
        // is set and the new list is pushed.
        viewModel.creditCoupons.observe(this, Observer { coupons ->
            if (coupons != null) {
                if (coupons.isEmpty()) {
                    creditCouponAdapter.clearItems()
                } else {
                    creditCouponAdapter.dataList.clear()
                    // Set before updateItems so the rows are bound in the mode that matches the
                    // checkout flow.
                    creditCouponAdapter.isDiscountMode = isNewUser
                    creditCouponAdapter.updateItems(coupons)
                    // initViews sets pendingCount to 2, so at most the first two non-empty
                    // emissions post ReportEventRunnable to the main looper.
                    if (viewModel.pendingCount > 0) {
                        Handler(Looper.getMainLooper()).post(ReportEventRunnable)
                        viewModel.pendingCount--
                    }
                }
            }
        })

        viewModel.couponApplyError.observe(this, Observer { response ->
            if (response != null) {
                // The message joins the coupon text and one of two error strings, chosen by
                // isSelection, with a space between them.
                if (response.isPresent) {
                    findViewById<CustomTextView>(R.id.invalid_coupon_code).visibility = View.VISIBLE
                    findViewById<CustomTextView>(R.id.invalid_coupon_code).text = StringBuilder().append(response.coupon).append(" ")
                            .append(if (response.isSelection) getString(R.string.coupon_applied_error) else getString(R.string.coupon_available_error)).toString()
                } else {
                    findViewById<CustomTextView>(R.id.invalid_coupon_code).visibility = View.GONE
                }
            }
        })
        viewModel.paymentOptions.observe(this, Observer { response ->
            if (response.isSuccess) {
                val result = response.data
                if (result != null) {
                    // COD takes priority: both flags true give "cod", only online valid gives
                    // "onlinepayment", neither gives "none". The !! operators throw if either flag
                    // is null.
                    autoSelectedPaymentMode = if (result.codvalid!!) {
                        "cod"
                    } else if (result.onlinePaymentValid!!) {
                        "onlinepayment"
                    } else {
                        "none"
                    }
                }
            }
        })
        // The adapter list is cleared before the null check, so a null emission leaves it empty
        // until the next list arrives.
        viewModel.cartPaymentModes.observe(this, Observer { paymentOptions ->
            paymentOnCartAdapter.dataList.clear()
            if (paymentOptions == null) {
                return@Observer
            }
            // The initial selection is made only on the first non-null list, so later refreshes
            // keep whatever the user picked.
            if (!paymentOptionInitialized) {
                paymentOptionInitialized = true

                // Lookup order is the saved preference, then the mode derived from the
                // paymentOptions stream, then "cod". For example, an empty preference with
                // "onlinepayment" derived selects the option whose mode is "onlinepayment". That
                // derived mode is used only if paymentOptions emitted before this list arrived.
                var value = AppUtils.getAutoSelectPaymentOption(this)
                if (value.equals("")) {
                    value = autoSelectedPaymentMode
                }
                if (value.isNullOrEmpty()) {
                    value = "cod"
                } else if (value == "none") {
                    // "none" clears the selection and turns Next into a disabled prompt to pick an
                    // option.
                    paymentOnCartAdapter.selectedPosition = -1
                    findViewById<TextView>(R.id.onNext).text = getString(R.string.select_payment_option)
                    findViewById<TextView>(R.id.onNext).isEnabled = false
                    findViewById<TextView>(R.id.onNext).isClickable = false
                }
                // When several options share the mode, the last one wins, because each match
                // overwrites selectedPosition. With no match, the position is left unchanged.
                paymentOptions.forEachIndexed { index, option ->
                    if (option.mode == value) {
                        paymentOnCartAdapter.selectedPosition = index
                    }
                }
            }
            // Layout mode is set before updateItems so the rows are bound in the current flow's
            // style.
            paymentOnCartAdapter.isDiscountLayout = isNewUser
            paymentOnCartAdapter.updateItems(paymentOptions)
        })
        viewModel.isCartItemDeleted.observe(this, CartDetailObserver(0, this))
        viewModel.wishListAdded.observe(this, CartDetailObserver(1, this))
        viewModel.isCreditRemoved.observe(this, CartDetailObserver(2, this))
        // Acts only on messages that contain "coupon" or "minimum order value", ignoring case;
        // every other message returns without changing the screen.
        viewModel.messageLiveData.observe(this, Observer {
            it?.data?.let { result ->
                if (!result.toLowerCase(Locale.getDefault()).contains("coupon") &&
                        !result.toLowerCase(Locale.getDefault()).contains("minimum order value")) {
                    return@Observer
                }
                // The coupon is dropped both from the list selection and from the cart before the
                // subtitle is rebuilt and the message is shown.
                viewModel.deselectAllCreditCoupons()
                viewModel.removeCoupon()
                couponSubtitleView?.let {
                    // New users see the available credit as the discount when credits are applied
                    // and still checked, otherwise maxDiscount. Old-flow users see the discount
                    // percentage.
                    val discountSubtitle = if (isNewUser) {
                        if (response?.creditsApplied!! && findViewById<CustomFontRadioButton>(R.id.rbCredit).isChecked) {
                            AppUtils.getPaymentSubtitle(this, response?.totalCreditsAvailable
                                    ?: maxDiscount, maxDiscount, isNewUser)
                        } else {
                            AppUtils.getPaymentSubtitle(this, maxDiscount, maxDiscount, isNewUser)
                        }
                    } else {
                        AppUtils.getPaymentSubtitle(this,
                                discountPercentage, maxDiscount, isNewUser)
                    }
                    it.text = discountSubtitle
                }
                findViewById<CustomTextView>(R.id.invalid_coupon_code).text = result
                findViewById<CustomTextView>(R.id.invalid_coupon_code).visibility = View.VISIBLE
            }
        })
        viewModel.isAllItemsUpdated.observe(this, CartDetailObserver(3, this))
        // A fetched cart brings its payment options, which the Next button waits for.
        viewModel.isCartRefreshed.observe(this, Observer { viewModel.loadPaymentOptions(isNewUser, false) })
    }

    /**
     * Syncs the credit row, the discount label, the coupon row and the credit-coupon list with a
     * response. It adds the server's coupon to the view model's list if it is not already there
     * and marks it as the selected one.
     */
    fun updateCreditAndCouponViews(response: CartResponse) {
        // The remove-credit link is shown exactly while the credit radio button is checked.
        findViewById<CustomTextView>(R.id.tvRemoveCredit).visibility = if (findViewById<CustomFontRadioButton>(R.id.rbCredit).isChecked) View.VISIBLE else View.GONE
        when {
            // With credits applied and no coupon the label shows the credit-applied text, and the
            // reverse case shows the coupon text; both or neither hide the label.
            response.creditsApplied && response.couponCode == null -> {
                findViewById<CustomTextView>(R.id.discount_applied_label).text = getString(R.string.credit_applied)
            }
            !response.creditsApplied && response.couponCode != null -> {
                findViewById<CustomTextView>(R.id.discount_applied_label).text = getString(R.string.coupon_applied)
            }
            else -> {
                findViewById<CustomTextView>(R.id.discount_applied_label).visibility = View.GONE
            }
        }

        // Applied credits get a green subtitle. Unapplied credits get a black prompt whose
        // highlighted part is coloured green.
        if (response.creditsApplied) {
            val creditSubTitle = AppUtils.getCouponSubtitle(response.totalCreditsAvailable, isNewUser, this)
            findViewById<CustomTextView>(R.id.tvCreditSubTitle).setTextColor(ContextCompat.getColor(this, R.color.algae_green_three))
            findViewById<CustomTextView>(R.id.tvCreditSubTitle).text = creditSubTitle
        } else {
            findViewById<CustomTextView>(R.id.tvCreditSubTitle).setTextColor(ContextCompat.getColor(this, R.color.black))
            val creditSubtitle = if (isNewUser) getString(
                R.string.use_credit_message_part_new_user, response.totalCreditsAvailable.toDouble()) else getString(
                R.string.use_credit_message_part, response.totalCreditsAvailable.toDouble())
            val spannable = SpannableString(creditSubtitle)
            // New users get the whole prompt coloured. Old-flow users get the colour only from
            // character offset 16 to the end.
            if (isNewUser) {
                spannable.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.algae_green_three)), 0,
                        spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                spannable.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this, R.color.algae_green_three)), 16,
                        spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            findViewById<CustomTextView>(R.id.tvCreditSubTitle).text = spannable
        }
        val couponCode = response.couponCode
        // A coupon on the response clears the coupon input and redraws the discount row. Without a
        // coupon, every credit coupon is deselected.
        if (couponCode != null) {
            findViewById<CustomFontEditText>(R.id.coupon_edit).setText("")
            // The discount is truncated to whole units: 149.75 becomes 149. A missing amount
            // counts as zero.
            val discount = response.totalCouponDiscountToShow?.setScale(0, BigDecimal.ROUND_DOWN)
                    ?: BigDecimal.ZERO
            // "prepaid" maps to "onlinepayment", "all" stays "all", and any other value becomes
            // "cod". A null type skips the whole block below.
            val couponType = when (val couponPaymentType = response.couponPaymentType) {
                null -> null
                "prepaid" -> "onlinepayment"
                "all" -> "all"
                else -> if (couponPaymentType == "all") "all" else "cod"
            }
            couponType?.let {
                val discountTitle: String
                // The returned titles ONLINE_DISCOUNT, ALL and COUPON are the discount types that
                // onCreditCouponSelected later checks to pick a payment mode.
                discountTitle = when {
                    it.equals("onlinepayment", true) -> {
                        findViewById<CustomTextView>(R.id.discount_coupon).setTextColor(ContextCompat.getColor(this, R.color.algae_green_three))
                        findViewById<CustomTextView>(R.id.discount_coupon).text = if (isNewUser) "Discount" else "Online Payments Discount"
                        "ONLINE_DISCOUNT"
                    }
                    it.equals("all", true) -> {
                        findViewById<CustomTextView>(R.id.discount_coupon).setTextColor(ContextCompat.getColor(this, R.color.text_dark_grey))
                        val spb: SpannableStringBuilder = SpannableStringBuilder(if (isNewUser) "Discount" else "Coupon Discount")
                        val codeText = if (isNewUser) {
                            " ${response.couponCode}"
                        } else {
                            " (${response.couponCode})"
                        }
                        spb.append(codeText.bold().foregroundColor(ContextCompat.getColor(this, R.color.algae_green_three)))
                        findViewById<CustomTextView>(R.id.discount_coupon).text = spb
                        "ALL"
                    }
                    else -> {
                        findViewById<CustomTextView>(R.id.discount_coupon).setTextColor(ContextCompat.getColor(this, R.color.text_dark_grey))
                        val spb: SpannableStringBuilder = SpannableStringBuilder(if (isNewUser) "Discount" else "Coupon Discount")
                        val codeText = if (isNewUser) {
                            " ${response.couponCode}"
                        } else {
                            " (${response.couponCode})"
                        }
                        spb.append(codeText.bold().foregroundColor(ContextCompat.getColor(this, R.color.algae_green_three)))
                        findViewById<CustomTextView>(R.id.discount_coupon).text = spb
                        "COUPON"
                    }
                }
                // New-flow users see no coupon subtitle while paying by COD or before choosing a
                // mode.
                if (isNewUser) {
                    if (selectedPaymentMode == "cod" || selectedPaymentMode == "none") {
                        couponSubtitleView?.text = ""
                    } else {
                        couponSubtitleView?.text = AppUtils.getPaymentSubtitle(this,
                                response.totalCouponDiscountToShow, maxDiscount, isNewUser)
                    }
                } else {
                    // In the old flow, online and all-mode coupons get a green discount line.
                    // Other coupons show the percentage offer, such as "Get 10% off upto ₹200",
                    // unless COD is selected.
                    when {
                        couponSubtitleView != null && couponType == "onlinepayment" -> {
                            couponSubtitleView!!.text = AppUtils.fromHtml(getString(R.string.online_payment_subtitle_with_coupon, "<font color='#20c591'>", AppUtils.getCouponSubtitle(discount, isNewUser, this), "</font>"))
                        }
                        couponSubtitleView != null && couponType == "all" -> {
                            couponSubtitleView!!.text = AppUtils.fromHtml(getString(R.string.online_payment_subtitle_with_coupon, "<font color='#20c591'>", AppUtils.getCouponSubtitle(discount, isNewUser, this), "</font>"))
                        }
                        selectedPaymentMode != "cod" -> {
                            couponSubtitleView?.text = if (discountPercentage != BigDecimal.ZERO) "Get $discountPercentage% off upto ₹$maxDiscount" else ""
                        }
                        else -> {
                            couponSubtitleView?.text = ""
                        }
                    }
                }

                // A coupon already in the list just has its subtitle updated and becomes the only
                // selected entry. The selection is decided by comparing each coupon's title with
                // the code.
                if (viewModel.containsCreditCoupon(response.couponCode!!)) {
                    viewModel.updateCreditSubTitle(AppUtils.getCouponSubtitle(discount, isNewUser, this))
                    val appliedCouponCode = this.response?.couponCode!!
                    viewModel.displayedCreditCoupons = viewModel.appliedCreditCoupons.map { coupon ->
                        coupon.isSelection = appliedCouponCode == coupon.title
                        coupon
                    }
                    viewModel.postCreditCoupons()
                } else {
                    // A new coupon is appended and, being last, becomes the only selected entry.
                    viewModel.addCreditCoupon(response.couponCode!!,
                            AppUtils.getCouponSubtitle(discount, isNewUser, this),
                            true, discountTitle, this.selectedPaymentMode, discount, isCartCouponPending, false)
                    val itemSelectedPosition = viewModel.appliedCreditCoupons.size - 1
                    viewModel.displayedCreditCoupons = viewModel.appliedCreditCoupons.mapIndexed { index, coupon ->
                        coupon.isSelection = itemSelectedPosition == index
                        coupon
                    }
                    viewModel.postCreditCoupons()
                }
            }
        } else {
            viewModel.deselectAllCreditCoupons()
        }
    }

    /**
     * True when the server flags a new user or when the stored flow type is anything but
     * "old_flow". A missing preference reads as "" and therefore also gives true.
     */
    fun shouldUseNewCheckoutFlow(cartResponse: CartResponse): Boolean {
        val checkoutFlowType = AppPreferences.getInstance(this).preferences.getString("CHECKOUT_FLOW_TYPE", "")
        return cartResponse.isNewUser || checkoutFlowType != "old_flow"
    }

    /**
     * Stores the row position, shows loading and asks the repository to swap the item's variant.
     * The result reaches the view model through VariantChangeObserver.
     */
    override fun onVariantSelected(cartItem: CartItem, productVariantId: Long, position: Int) {
        viewModel.retryCount = position
        viewModel.isLoading.value = true
        val observer = VariantChangeObserver(viewModel)
        // Added to the view model's disposables so the subscription is disposed together with the
        // view model.
        viewModel.compositeDisposable.add(observer)
        val currentUserId = viewModel.userRepository.getUserId()!!
        viewModel.cartRepository.changeProductVariant(currentUserId, cartItem.cartItemId, cartItem.productVariantId, productVariantId, true)
                .subscribeOn(Schedulers.io())
                .subscribe(observer)
        findViewById<CustomTextView>(R.id.invalid_coupon_code).visibility = View.GONE
    }

    /**
     * Recomputes the margin from the items' local margins after an in-place edit, updates the
     * margin and customer-pays rows, and decides whether Next is enabled.
     */
    override fun onRefresh() {
        response?.let { response ->
            var enableButton = autoSelectedPaymentMode != "none" && autoSelectedPaymentMode != ""
            response.totalMargin = BigDecimal.ZERO
            response.cartItems?.forEach { cartItem ->
                response.totalMargin = response.totalMargin + cartItem.localProductMargin
                // Next stays enabled only if a payment mode was auto-selected and no item's
                // customer price is below its local product total.
                if (enableButton && cartItem.customerPrice < cartItem.localProductTotal) {
                    enableButton = false
                }
            }

            findViewById<CustomTextView>(R.id.product_your_total_margin).text =
                "₹${response.totalMargin.toLong()}"

            findViewById<TextView>(R.id.onNext).isEnabled = enableButton

            // The customer pays the cart total plus the margin: a total of 900 with a margin of
            // 150 is shown as ₹1,050. A missing total shows 0.
            val customerPaysTotal: Number = response.totalSum?.add(response.totalMargin) ?: 0
            findViewById<CustomTextView>(R.id.customer_pays_total_amount).text =
                "₹${formatAmount(customerPaysTotal)}"
        }
    }

    /**
     * Stores the row position, shows loading and sends the new quantity. CartRefreshObserver
     * reports the result back to the view model.
     */
    override fun onQuantityChanged(quantity: Int, cartItem: CartItem, position: Int) {
        viewModel.previousCount = position
        viewModel.isLoading.value = true
        val observer = CartRefreshObserver(viewModel)
        viewModel.compositeDisposable.add(observer)
        val currentUserId = viewModel.userRepository.getUserId()!!
        viewModel.cartRepository.changeProductQuantity(currentUserId, cartItem.cartItemId, quantity, true)
                .subscribeOn(Schedulers.io())
                .subscribe(observer)
        findViewById<CustomTextView>(R.id.invalid_coupon_code).visibility = View.GONE
    }

    /**
     * Enables Next, records the option's discount data and, for options that carry a coupon code,
     * stores the mode and applies, clears or removes the coupon to match.
     */
    override fun onPaymentOptionSelected(position: Int, item: CartPaymentModel, subTitle: CustomTextView) {
        findViewById<TextView>(R.id.onNext).isEnabled = true
        findViewById<TextView>(R.id.onNext).isClickable = true
        findViewById<TextView>(R.id.onNext).text = getString(R.string.next_button)
        couponSubtitleView = subTitle
        // Computed before maxDiscount and discountPercentage are updated below, so it uses the
        // values from the previously selected option.
        discountText = AppUtils.getPaymentSubtitle(this, if (isNewUser) item.discount else item.discountPercentage, maxDiscount.setScale(0, BigDecimal.ROUND_DOWN), isNewUser)

        if (item.maxDiscount != null)
            maxDiscount = item.maxDiscount!!
        if (item.discountPercentage != null)
            discountPercentage = item.discountPercentage!!
        // Options whose onlineCouponCode is null leave selectedPaymentMode and the repository's
        // stored mode unchanged.
        item.onlineCouponCode?.let { newCouponCode ->
            viewModel.userRepository.setCartPaymentMode(item.mode)
            viewModel.userRepository.setRazorPayEnabled(item.isRazorPayEnable)
            selectedPaymentMode = item.mode
            val paymentType = item.paymentType
            // map sets the fields on the existing coupon objects and returns them, so the
            // displayed list holds the same instances as appliedCreditCoupons.
            val iterable = viewModel.appliedCreditCoupons.map {
                it.paymentMode = paymentType
                if (it.paymentMode == "onlinepayment") {
                    it.subTitle = "Applicable only on Online Payments and PayTM"
                } else {
                    it.subTitle = "Applicable only on COD"
                }
                it
            }
            viewModel.displayedCreditCoupons = iterable
            viewModel.postCreditCoupons()
            // The order of the cases matters. COD with the cart's coupon equal to this option's
            // code clears that coupon. A non-COD option applies its code. COD with some other
            // coupon on the cart removes it.
            when {
                item.paymentType == "cod" && response?.couponCode == newCouponCode -> {
                    clearCouponState(newCouponCode)
                    couponSubtitleView?.text = ""
                }
                item.paymentType != "cod" && newCouponCode.isNotEmpty() -> {
                    isCartCouponPending = false
                    applyCoupon(newCouponCode, item.mode)
                }
                item.paymentType == "cod" && response?.couponCode != null -> {
                    onCreditCouponRemoved(position)
                    couponSubtitleView?.text = ""
                }
            }
            // Reads response with !!, so selecting an option before the first load throws.
            updateCreditAndCouponViews(response!!)
        }
    }

    /**
     * Applies a picked credit coupon. If no payment mode has been chosen, it first picks one. A
     * COD selection with an online-only coupon just moves the payment selection without applying
     * the coupon.
     */
    override fun onCreditCouponSelected(position: Int, isSelected: Boolean, discountData: CreditCouponModel) {
        if (selectedPaymentMode == "none") {
            when {
                // With one option, its mode decides: "onlinepayment" and "paytm" both give
                // "onlinepayment", "cod" gives "cod", and any other mode gives "".
                paymentOnCartAdapter.itemCount == 1 -> {
                    selectedPaymentMode = when (paymentOnCartAdapter.getItem(0).mode) {
                        "onlinepayment", "paytm" -> "onlinepayment"
                        "cod" -> "cod"
                        else -> ""
                    }
                    paymentOnCartAdapter.selectedPosition = 0
                }
                else -> {
                    // COUPON and ALL select the COD row and ONLINE_DISCOUNT selects the online
                    // row. Any other type leaves the mode at "none".
                    when (discountData.discountType) {
                        "COUPON" -> {
                            selectedPaymentMode = "cod"
                            paymentOnCartAdapter.selectedPosition = viewModel.codIndex
                        }
                        "ONLINE_DISCOUNT" -> {
                            selectedPaymentMode = "onlinepayment"
                            paymentOnCartAdapter.selectedPosition = viewModel.onlinePaymentIndex
                        }
                        "ALL" -> {
                            selectedPaymentMode = "cod"
                            paymentOnCartAdapter.selectedPosition = viewModel.codIndex
                        }
                    }
                }
            }
            // Payment options are reloaded so the adapter shows the new selection before the
            // coupon request goes out.
            viewModel.loadPaymentOptions(isNewUser, false)
            isCartCouponPending = false
            // New users see the coupon's own discount; others see the stored percentage, both
            // capped by maxDiscount rounded down.
            val paymentSubtitle = AppUtils.getPaymentSubtitle(this, if (isNewUser) discountData.discount else discountPercentage, maxDiscount.setScale(0, BigDecimal.ROUND_DOWN), isNewUser)
            when {
                discountData.discountType.equals("ONLINE_DISCOUNT", true) -> couponSubtitleView?.text = AppUtils.fromHtml(discountData.subTitle)
                discountData.discountType.equals("ALL", true) -> when (selectedPaymentMode) {
                    "cod" -> couponSubtitleView?.text = ""
                    else -> couponSubtitleView?.text = AppUtils.fromHtml(paymentSubtitle)
                }
                else -> couponSubtitleView?.text = ""
            }
            applyCoupon(discountData.title, selectedPaymentMode)
        } else if (selectedPaymentMode == "cod" && discountData.discountType == "ONLINE_DISCOUNT") {
            // With several options the selection moves to the online row. With a single COD option
            // it stays on COD. No coupon is applied on this path.
            when {
                paymentOnCartAdapter.itemCount == 1 -> {
                    if (selectedPaymentMode == "cod") {
                        if (paymentOnCartAdapter.getItem(0).mode == "cod") {
                            paymentOnCartAdapter.selectedPosition = viewModel.codIndex
                        }
                    }
                }
                else -> {
                    paymentOnCartAdapter.selectedPosition = viewModel.onlinePaymentIndex
                }
            }
            viewModel.loadPaymentOptions(isNewUser, false)
        } else {
            // A mode is already set, so the coupon is applied under it and the subtitle follows
            // the coupon's discount type.
            isCartCouponPending = false
            val paymentSubtitle = AppUtils.getPaymentSubtitle(this, if (isNewUser) discountData.discount else discountPercentage, maxDiscount.setScale(0, BigDecimal.ROUND_DOWN), isNewUser)
            when {
                discountData.discountType.equals("ONLINE_DISCOUNT", true) -> couponSubtitleView?.text = AppUtils.fromHtml(discountData.subTitle)
                discountData.discountType.equals("ALL", true) -> {
                    when (selectedPaymentMode) {
                        "cod" -> couponSubtitleView?.text = ""
                        else -> couponSubtitleView?.text = AppUtils.fromHtml(paymentSubtitle)
                    }
                }
                else -> couponSubtitleView?.text = ""
            }
            applyCoupon(discountData.title, selectedPaymentMode)
        }
    }

    /**
     * Removes the coupon from the cart and resets the subtitle. Only online modes with a non-empty
     * online discount tag show the plain discount text again.
     */
    override fun onCreditCouponRemoved(position: Int) {
        // An empty code never equals the excluded code, so the reset in clearCouponState always
        // runs here.
        clearCouponState("")
        val discount = maxDiscount.setScale(0, BigDecimal.ROUND_DOWN)
        couponSubtitleView?.let {
            it.text =
                when (selectedPaymentMode) {
                    "onlinepayment",
                    "paytm" -> {
                        if (viewModel.onlineDiscountTag.isNotEmpty()) AppUtils.getPaymentSubtitle(this, if (isNewUser) discount else discountPercentage, discount, isNewUser) else ""
                    }
                    else -> {
                        ""
                    }
                }
        }
    }

    /**
     * Opens the delete dialog for a row. It can delete the item or move its catalogue to the
     * wishlist after logging the wishlist event.
     */
    override fun onItemSelectionChanged(item: CartItem, isWishListItemAdded: Boolean) {
        this.isWishListItemAdded = isWishListItemAdded
        val dialog = DeleteCartItemDialog(this)
        dialog.onInteracted = object : DeleteCartItemDialog.OnCartItemInteractionListener {
            override fun onCancelClicked() {
                deleteCartItemDialog.dismiss()
            }

            override fun onDeleteClicked() {
                deleteCartItemDialog.dismiss()
                viewModel.removeCartItem(item)
            }

            // The item is remembered in wishListCartItem before the request goes out. Missing
            // analytics fields default to 0 or "", and null charges are left out of the event.
            override fun onAddToWishListClicked() {
                deleteCartItemDialog.dismiss()
                val context = this@CartDetailActivity
                wishListCartItem = item
                val catalogueId = item.catalogueId
                val categoryName = item.categoryName
                val subCategoryName = item.subCategoryName
                val itemDiscountPercentage = item.discountPercentage
                val codCharge = item.codCharge
                val shippingCharge = item.shippingCharge
                val offerValidity = item.offerValidity
                val isNonReturnableCategory = item.isNonReturnableCategory
                val eventMap = HashMap<String, Any>()
                eventMap["PAGE_NAME"] = "CART_DETAILS_PAGE"
                eventMap["CATALOG_ID"] = catalogueId ?: 0
                eventMap["CATEGORY_NAME"] = categoryName ?: ""
                eventMap["SUBCATEGORY_NAME"] = subCategoryName ?: ""
                if (itemDiscountPercentage != null) {
                    eventMap["DISCOUNT_PERCENTAGE"] = itemDiscountPercentage.toLong()
                }
                if (codCharge != null) {
                    eventMap["COD_CHARGE"] = codCharge
                }
                if (shippingCharge != null) {
                    eventMap["SHIPPING_CHARGE"] = shippingCharge
                }
                eventMap["OFFER_VALIDITY"] = offerValidity ?: ""
                if (isNonReturnableCategory != null) {
                    eventMap["CATALOG_RETURNABLE"] = isNonReturnableCategory
                }
                try {
                    val tracker = AnalyticsTracker.getInstance(context)
                    tracker.trackEvent("REACT_CATALOG_ADDED_TO_WISHLIST_V1", tracker.toJsonObject(eventMap), true)
                    val eventNameMap = hashMapOf("eventName" to "REACT_CATALOG_ADDED_TO_WISHLIST_V1")
                    logAnalyticsEvent(context, Gson().toJson(eventNameMap), Gson().toJson(eventMap))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }
                val wishListCatalogueId = item.catalogueId
                // Items without a catalogue id are only logged, and no wishlist request is sent.
                if (wishListCatalogueId != null) {
                    val catalogId = wishListCatalogueId.toLong()
                    viewModel.isLoading.value = true
                    val request = CatalogAddToWishListRequest(catalogId.toString(), "CART_DETAILS_PAGE")
                    val observer = AddToWishListObserver(viewModel)
                    viewModel.compositeDisposable.add(observer)
                    val storeId = viewModel.userRepository.getStoreId().toString()
                    viewModel.cartRepository.addCatalogToWishList(storeId, request)
                            .subscribeOn(Schedulers.io())
                            .subscribe(observer)
                }
            }
        }
        // The field is assigned before show, so the dialog's callbacks dismiss this same instance.
        deleteCartItemDialog = dialog
        deleteCartItemDialog.show()
        findViewById<CustomTextView>(R.id.invalid_coupon_code).visibility = View.GONE
    }

    /**
     * Every coupon request first unchecks the credit option and resets its title font.
     */
    fun applyCoupon(couponCode: String, couponType: String) {
        findViewById<CustomFontRadioButton>(R.id.rbCredit).isChecked = false
        findViewById<CustomTextView>(R.id.tvCreditTitle).typeface = Typeface.DEFAULT
        viewModel.applyCoupon(couponCode, couponType)
    }

    /**
     * Sends logged-out users to the launcher and closes the task. Otherwise it sets up the title
     * bar, the adapters and their listeners, and leaves Next disabled until a cart arrives.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        if (!isUserLoggedIn()) {
            startActivity(LauncherActivity.createIntent(this))
            // finishAffinity closes every activity in this task, and the return skips all view
            // setup.
            finishAffinity()
            return
        }
        // Allows two posts of ReportEventRunnable from the credit-coupon observer.
        viewModel.pendingCount = 2
        val sc = AnalyticsTracker.getInstance(this)
        // Pushed here and popped in onBackPressed.
        sc.pushSourceRealEstate("CART_DETAIL")
        findViewById<View>(R.id.navigationBar).findViewById<ImageView>(R.id.backArrow).setOnClickListener(CloseCartListener(this))
        findViewById<View>(R.id.navigationBar).findViewById<ImageView>(R.id.wishListButton).visibility = View.GONE
        findViewById<View>(R.id.navigationBar).findViewById<ImageView>(R.id.cartButton).visibility = View.GONE
        findViewById<View>(R.id.navigationBar).findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
        findViewById<View>(R.id.navigationBar).findViewById<ImageView>(R.id.searchButton).visibility = View.GONE
        findViewById<View>(R.id.navigationBar).findViewById<TextView>(R.id.singleTitle).text = getString(R.string.cart)

        cartDetailRecyclerView = findViewById(R.id.cart_detail_recycler_view)
        // The click targets are wired here only if the credit and coupon views already exist;
        // otherwise setCreditAndCouponAdapters wires them.
        if (!isCreditCouponAdapterPending) {
            setClickListeners()
        }

        // The activity receives both the coupon adapter's and the payment adapter's selection
        // callbacks.
        creditCouponAdapter.discountCheckListener = this
        paymentOnCartAdapter.paymentOptionSelectListener = this

        cartDetailAdapter = CartAdapter(this)
        cartDetailRecyclerView.run {
            isNestedScrollingEnabled = false
            adapter = cartDetailAdapter
        }
        if (response == null) {
            findViewById<TextView>(R.id.onNext).isEnabled = false
            findViewById<TextView>(R.id.onNext).isClickable = false
        }
        findViewById<RecyclerView>(R.id.rvPaymentOptions).run {
            adapter = paymentOnCartAdapter
            isNestedScrollingEnabled = false
        }

        // The price, shipping, discount, credit and margin views are all passed to
        // ViewMasker.occludeSensitiveViews.
        ViewMasker.occludeSensitiveViews(findViewById<LinearLayout>(R.id.order_summary_toggle_layout),
                findViewById<CustomTextView>(R.id.customer_pays_total_amount),
                findViewById<CustomTextView>(R.id.product_total_price),
                findViewById<CustomTextView>(R.id.product_price),
                findViewById<CustomTextView>(R.id.product_shipping_price),
                findViewById<CustomTextView>(R.id.shipping_coupon_price),
                findViewById<CustomTextView>(R.id.discount_coupon_value),
                findViewById<TextView>(R.id.cod_price),
                findViewById<CustomTextView>(R.id.credit_price),
                findViewById<CustomTextView>(R.id.product_your_total_margin))
    }

    /**
     * Leaving the cart drops any applied coupon and pops the source entries pushed on entry. The
     * page name is popped only when it is CATEGORY_FEED.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        clearCouponState("")
        AnalyticsTracker.getInstance(this).popSourceRealEstate()
        val sc: AnalyticsTracker = AnalyticsTracker.getInstance(this)
        if (sc.sourcePageName == "CATEGORY_FEED") {
            AnalyticsTracker.getInstance(this).popSourcePageName()
        }
    }

    /**
     * A progress bar still showing from before the pause is hidden on return.
     */
    override fun onResume() {
        super.onResume()
        val progressBar: View? = findViewById(R.id.cart_progress_bar)
        if (progressBar != null && progressBar.visibility == View.VISIBLE) {
            progressBar.hide()
        }
    }

    /**
     * Hides the progress bar and, for a cart that still holds items, schedules the abandoned-cart
     * job.
     */
    override fun onStop() {
        super.onStop()
        val progressBar: View? = findViewById(R.id.cart_progress_bar)
        if (progressBar != null && progressBar.visibility == View.VISIBLE) {
            progressBar.hide()
        }
        // A cart left with items in it gets its reminder an hour on (a later stop sets it anew, a placed order drops it).
        if (!response?.cartItems.isNullOrEmpty()) {
            // The fixed tag together with setReplaceCurrent(true) leaves at most one pending job
            // of this kind; mustSchedule throws if scheduling fails.
            val dispatcher = FirebaseJobDispatcher(GooglePlayDriver(this))
            dispatcher.mustSchedule(dispatcher.newJobBuilder().setService(AbandonCartJobService::class.java)
                    .setTag(AbandonCartJobService::class.java.name).setTrigger(Trigger.executionWindow(3600, 7200))
                    .setReplaceCurrent(true).build())
        }
    }

    /**
     * Each view gets its own CartDetailClickListener built with a distinct index from 0 to 5.
     * Calling this again replaces the earlier listeners.
     */
    fun setClickListeners() {
        findViewById<CustomTextView>(R.id.apply_coupon_button).setOnClickListener(CartDetailClickListener(0, this))
        findViewById<TextView>(R.id.explore_catalogs).setOnClickListener(CartDetailClickListener(1, this))
        findViewById<View>(R.id.view_shop101_credit_click).setOnClickListener(CartDetailClickListener(2, this))
        findViewById<CustomTextView>(R.id.tvRemoveCredit).setOnClickListener(CartDetailClickListener(3, this))
        findViewById<TextView>(R.id.onNext).setOnClickListener(CartDetailClickListener(4, this))
        findViewById<CustomTextView>(R.id.textReviewNow).setOnClickListener(CartDetailClickListener(5, this))
    }

    /**
     * Unchecks credits, removes the coupon and hides the coupon error, unless the code is
     * "FREE30", which leaves everything as it was. The safe calls cover views that are missing
     * from the layout.
     */
    fun clearCouponState(code: String?) {
        if (code != "FREE30") {
            findViewById<CustomFontRadioButton?>(R.id.rbCredit)?.isChecked = false
            findViewById<CustomTextView?>(R.id.tvCreditTitle)?.typeface = Typeface.DEFAULT
            viewModel.removeCoupon()
            findViewById<CustomTextView?>(R.id.invalid_coupon_code)?.visibility = View.GONE
        }
    }

    /**
     * Posting the scroll defers it until after the pending layout pass, so it reaches the real
     * bottom. Then the customer-pays row plays its scale animation.
     */
    fun scrollToCustomerPays() {
        findViewById<NestedScrollView>(R.id.root_scroll_view).post { findViewById<NestedScrollView>(R.id.root_scroll_view).fullScroll(View.FOCUS_DOWN) }
        findViewById<LinearLayout>(R.id.customer_pays_layout).startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_animation))
    }

    /**
     * Every inflated view gets its own full-width, zero-margin params.
     */
    fun createFullWidthLayoutParams(): ConstraintLayout.LayoutParams {
        val lp: ConstraintLayout.LayoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        lp.setMargins(0, 0, 0, 0)
        return lp
    }

    /**
     * US grouping with default fraction digits: 12345.5 becomes "12,345.5" and 1234.5678 becomes
     * "1,234.568".
     */
    fun formatAmount(no: Number?): String = NumberFormat.getNumberInstance(Locale.US).format(no)

    override fun onSessionCleared() {}

    /**
     * Inflates the label, credit, coupon-list and apply-coupon views without a parent and adds
     * them to coupon_apply_view. It then wires clicks, shakes the views for new users and attaches
     * the coupon list adapter.
     */
    private fun setCreditAndCouponAdapters(response: CartResponse?) {
        val labelTextView = LayoutInflater.from(this).inflate(R.layout.layout_cart_label_apply_coupon, null)
        val storeCreditView = LayoutInflater.from(this).inflate(R.layout.layout_cart_credit_shop101, null)
        val applyCouponListView = LayoutInflater.from(this).inflate(R.layout.layout_cart_coupon_credit, null)
        val applyCouponView = LayoutInflater.from(this).inflate(R.layout.layout_cart_apply_coupon, null)
        // Views inflated with a null parent carry no layout params from their XML, so each view is
        // given full-width params before it is added.
        labelTextView.layoutParams = createFullWidthLayoutParams()
        applyCouponView.layoutParams = createFullWidthLayoutParams()
        applyCouponListView.layoutParams = createFullWidthLayoutParams()
        storeCreditView.layoutParams = createFullWidthLayoutParams()
        // With a null response nothing is added and the pending flag stays true, so a later
        // emission tries again.
        if (response != null) {
            val couponsAndCredit = findViewById<LinearLayout>(R.id.coupon_apply_view)
            if (!isNewUser) couponsAndCredit.addView(labelTextView)
            couponsAndCredit.addView(storeCreditView)
            couponsAndCredit.addView(applyCouponListView)
            couponsAndCredit.addView(applyCouponView)
            isCreditCouponAdapterPending = false
            setClickListeners()
            if (isNewUser) {
                val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.shake_it)
                // The shake runs through a posted runnable, after the views added above have been
                // attached.
                Handler().post(CreditLayoutAnimationRunner(animation, this, labelTextView, storeCreditView, applyCouponListView, applyCouponView))
            }
            findViewById<RecyclerView>(R.id.rvCouponCredits).apply {
                adapter = creditCouponAdapter
                isNestedScrollingEnabled = false
            }
        }
    }
}
