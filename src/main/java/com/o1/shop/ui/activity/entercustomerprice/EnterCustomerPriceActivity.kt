/*
 * Displays a cart's price breakdown and the customer-facing totals. onCreate takes the cart from
 * the "CART" intent extra, fills the adapter and the fixed price rows, then calls onCartChanged.
 * onCartChanged recomputes the total margin and what the customer pays, and it enables Next only
 * when no item is priced below its product total. ViewModel LiveData, through
 * CustomerPriceObserver, toggle the loader and open the address screen once the work completes.
 */
package com.o1.shop.ui.activity.entercustomerprice

import android.os.Bundle
import android.view.View
import app.di.ActivityComponent
import app.ui.base.BaseActivity
import app.cart.customerprice.CartChangeCallBack
import app.cart.customerprice.CustomerPriceCartAdapter
import app.cart.customerprice.EnterCustomerPriceViewModel
import app.cart.customerprice.EnterPriceCloseListener
import app.inventory.widgets.hide
import app.util.AnalyticsErrorReporter
import app.util.EventTracker
import app.analytics.UxCamTracker
import com.o1.dash101.R
import com.ixneto.cart.CartResponse
import kotlinx.android.synthetic.main.activity_enter_cutomer_price.*
import kotlinx.android.synthetic.main.activity_enter_cutomer_price.view.*
import unnamed.EnterCustomerPriceClickListener
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

class EnterCustomerPriceActivity : BaseActivity<EnterCustomerPriceViewModel>(), CartChangeCallBack {
    lateinit var enterPriceAdapter: CustomerPriceCartAdapter
    /**
     * Set in onCreate and read by the mode 1 observer. onCartChanged writes totalMargin back into
     * it, so the cart passed on to the address screen carries the recomputed margin.
     */
    lateinit var cartDetails: CartResponse

    override fun injectComponent(component: ActivityComponent) {
        component.inject(this)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // isLoading drives the loader through mode 0, and isCompleted opens the address screen
        // through mode 1.
        viewModel.isLoading.observe(this, CustomerPriceObserver<Boolean>(0, this))
        viewModel.isCompleted.observe(this, CustomerPriceObserver<Boolean>(1, this))
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The page-view analytics are logged here as well as on each return from background.
        onReturnFromBackground()
        enterPriceAdapter = CustomerPriceCartAdapter(this)
        customerPriceRecyclerView.isNestedScrollingEnabled = false
        customerPriceRecyclerView.adapter = enterPriceAdapter
        orderLayout.setOnClickListener(EnterCustomerPriceClickListener(0,this))
        onNext.setOnClickListener(EnterCustomerPriceClickListener(1,this))
        val navBar = navigationBar
        navBar.backArrow.setOnClickListener(EnterPriceCloseListener(this))
        navBar.wishListButton.visibility = View.GONE
        navBar.cartButton.visibility = View.GONE
        navBar.doubleTitleContainer.visibility = View.GONE
        navBar.searchButton.visibility = View.GONE
        navBar.singleTitle.text = getString(R.string.enter_customer_price)
        // Marks every price and margin view as sensitive for the UX tracker.
        UxCamTracker.occludeSensitiveViews(orderTotal, productPrice, productShippingPrice,
                creditsDiscount,couponDiscount,customerMargin,totalCutomerPays)

    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_enter_cutomer_price
    }

    /**
     * Uses US grouping and the default fraction digits, so 12345.5 becomes "12,345.5".
     */
    fun formatNumber(number: Number?): String {
        val format = NumberFormat.getNumberInstance(Locale.US)
        return format.format(number)
    }

    override fun onSessionCleared() {
    }

    fun hideLoader() {
        cart_customer_price_loader?.let {
            // The safe call skips this when the view is absent, and the loader is hidden only
            // while it is visible.
            if (it.visibility == View.VISIBLE) it.hide()
        }
    }

    override fun onCartChanged() {
        // Resets before summing so repeated calls don't accumulate. Margins 50 and 30.5 give 80.5,
        // which shows as "₹80" because toLong truncates.
        cartDetails.totalMargin = BigDecimal.ZERO
        cartDetails.cartItems?.forEachIndexed { index, cartItem ->
            cartDetails.totalMargin = cartDetails.totalMargin.add(cartItem.localProductMargin)
        }
        customerMargin.text = StringBuilder().append("₹")
                .append("${cartDetails.totalMargin.toLong()}").toString()


        // If cart is not null and the margins are also not null
        // If atleast one margin is negative, will have to disable the next button
        var isOkMargin: Boolean = true

        // If any item's customerPrice is below its localProductTotal, Next is disabled. With null
        // cartItems it stays enabled.
        cartDetails.cartItems?.let {
            it.forEachIndexed { i, cartItem ->
                if (isOkMargin && cartItem.customerPrice < cartItem.localProductTotal)
                    isOkMargin = false
            }
        }

        onNext.isEnabled = isOkMargin

        // Total Customer Pays = total cart price (including shipping) + customer margin
        val totalAmount: Number = cartDetails.totalSum?.add(cartDetails.totalMargin) ?: 0

        // A null totalSum falls back to 0 and shows "₹0". A totalSum of 1200 with a margin of 80.5
        // shows "₹1,280.5".
        totalCutomerPays.text = StringBuilder().append("₹")
                .append(formatNumber(totalAmount))
                .toString()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // enterPriceAdapter is lateinit, so it must already be assigned by initViews before the
        // lines below run.
        cartDetails = intent.getParcelableExtra("CART") ?: throw  (NullPointerException())
        enterPriceAdapter.dataList.clear()
        cartDetails.cartItems?.let { enterPriceAdapter.dataList.addAll(it) }
        enterPriceAdapter.notifyDataSetChanged()
        // A null wholesale discount counts as zero.
        productPrice.text = StringBuilder().append("₹")
                .append(formatNumber(cartDetails.totalWholesaleCartSum?.minus(cartDetails.totalWholesaleCartDiscount ?: BigDecimal.ZERO)))
                .toString()
        productShippingPrice.text = StringBuilder().append("₹")
                .append(formatNumber(cartDetails.shippingCharges))
                .toString()
        orderTotal.text = StringBuilder().append("₹")
                .append(formatNumber(cartDetails.totalSum))
                .toString()

        if (cartDetails.creditsApplied) {
            creditsDiscountLayout.visibility = View.VISIBLE
            // The available credits are truncated to whole rupees for display.
            creditsDiscount.text = StringBuilder().append("-₹")
                    .append(formatNumber(cartDetails.totalCreditsAvailable.toLong()))
                    .toString()
        } else creditsDiscountLayout.visibility = View.GONE

        if (cartDetails.isCouponAppliedOnEarnings) {
            couponDiscountLayout.visibility = View.VISIBLE
            // ROUND_DOWN drops the paise, so 45.99 shows as "-₹45".
            couponDiscount.text = "-₹${cartDetails.totalCouponDiscountToShow?.setScale(0, BigDecimal.ROUND_DOWN)}" }
        else couponDiscountLayout.visibility = View.GONE

        // Fills the margin, the Next state and the customer total from the data set above.
        onCartChanged()

    }

    override fun onResume() {
        super.onResume()
        // Clears any loader still showing, for example when the user comes back from the address
        // screen.
        hideLoader()
    }

    override fun onStop() {
        super.onStop()
        hideLoader()
    }

    /**
     * Logs the page view with the previous label, then records this page as the action and clears
     * the label. The funnel event reads its items from the intent, not from cartDetails, so it
     * doesn't depend on that lateinit field. Any exception is reported rather than rethrown.
     */
    override fun onReturnFromBackground() {
        try {
            pageName = "CUSTOMER_PRICE_INPUT_SCREEN"
            pendingParams = HashMap()
            analytics.logPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = null

            (intent.getParcelableExtra<CartResponse>("CART"))?.cartItems?.let {
                EventTracker(this@EnterCustomerPriceActivity).trackCartToOrderFunnel(it,"${userId}"
                        ,"${storeId}",pageName)
            }

        } catch (ex: Exception) {
            AnalyticsErrorReporter.reportException(ex)
        }
    }
}
