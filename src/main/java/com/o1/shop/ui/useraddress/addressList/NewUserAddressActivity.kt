/*
 * Runs a checkout screen where the buyer picks a delivery address and then places the order,
 * either as cash on delivery or online through one of two payment screens. Address pages flow from
 * the view model into a paged list. The first load chains several steps: loadUserMobile, then
 * fetchZeroMarginPayment using the emitted string as paymentType, then a pincode serviceability
 * check whose result enables or disables the place-order button. A button click goes through
 * makePayment to placeOrder, and orderPlacedLive then opens the payment or order-placed screen.
 * The flags isFirstLoad, hasAddresses and hasPincodeError are shared by these observers and decide
 * which step runs next.
 */
package com.o1.shop.ui.useraddress.addressList

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R
import com.o1.shop.ui.activity.orderplaced.OrderPlacedActivity
import com.o1.shop.ui.activity.paymentmethod.PaymentWebViewActivity
import com.o1.shop.ui.activity.paymentmethod.RazorpayPaymentActivity
import com.o1.shop.ui.useraddress.addUserAddress.AddEditNewAddressActivity
import com.ixneto.cart.CartResponse
import app.address.delivery.AddressListAdapter
import app.address.delivery.AddressViewModel
import app.address.delivery.CartProductAdapter
import app.address.delivery.DeliveryAddressCallback
import app.address.delivery.NewAddressBackListener
import app.address.delivery.NewAddressSearchListener
import app.analytics.UxCamTracker
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.ProviderFactories
import app.inventory.widgets.hide
import app.inventory.widgets.show
import app.network2.NetworkError
import app.ui.base.BaseActivity
import app.util.AnalyticsErrorReporter
import app.util.AppUtils
import app.util.EventTracker
import app.util.MessageUtils
import kotlinx.android.synthetic.main.activity_new_user_address.*
import java.math.BigDecimal

/**
 * Registered in initViews as the address adapter's addressSelectListener and wired as the owner of
 * every observer and listener below, which reach back into its fields and views.
 */
class NewUserAddressActivity : BaseActivity<AddressViewModel>(), DeliveryAddressCallback {

    val activityName: String = "NewUserAddressActivity"
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var addressAdapter: AddressListAdapter
    /**
     * Unused by the code shown here.
     */
    var selectedAddressId: String? = null
    var isEditMode: Boolean = false
    /**
     * Set from the string that userMobile emits; "onlinepayment" and "cod" are the two values that
     * the click handler and the order result handle.
     */
    var paymentType: String? = null
    /**
     * Holds a list position that could not be scrolled to yet; addressesResult retries it after
     * each page arrives, and scrollToAddress clears it once the row exists.
     */
    var pendingScrollPosition: Int? = null
    var amountToBePaid: BigDecimal? = null
    var marginAmount: BigDecimal? = null
    var hasAddresses = false
    /**
     * Set only by the three exact API error messages matched in apiErrorLiveData; once true,
     * neither zeroMarginResult nor showMessage starts a pincode check.
     */
    var hasPincodeError = false
    /**
     * Cleared after any return from the add-address screen, so an empty list does not reopen that
     * screen again and again.
     */
    var allowAddAddress: Boolean = true
    /**
     * Filled by showMessage only while isFirstLoad is true, and read by zeroMarginResult for the
     * first serviceability check.
     */
    var pincode: String = ""
    /**
     * Built in zeroMarginResult and shown on the button only when the pincode turns out
     * serviceable.
     */
    var placeOrderLabel = ""
    /**
     * Overwritten by AddressObserver type 0 from razorpayEnabled; it picks the payment screen in
     * orderPlacedLive.
     */
    var useRazorpay = true
    /**
     * Stays true until the first pincode check is started, so the first-load chain runs once.
     */
    var isFirstLoad: Boolean = true
    var cartItemCount = 0
    var cartResponse: CartResponse? = null
    var paymentGatewayName = "PAYMENT_GATEWAY"
    /**
     * Set only inside the margin branch of an online payment, then sent as text with the payment
     * event.
     */
    var orderTotal: BigDecimal? = BigDecimal.ZERO
    /**
     * Copied from the payment order in makePayment, and later reported with the cash-on-delivery
     * event.
     */
    var walletCredits: BigDecimal = BigDecimal.ZERO

    companion object {
        /**
         * Position saved as the selected address whenever the screen opens without IS_FROM_EDIT.
         */
        const val defaultIndex = 0
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        // The cast throws if the component is not a ViewModelComponent. The lateinit layout
        // manager and adapter must be set here before initViews reads them.
        val component = activityComponent as ViewModelComponent
        viewModel = component.createPaymentViewModel()
        linearLayoutManager = ProviderFactories.createActivityLayoutManager(component.module)
        addressAdapter = ProviderFactories.createActivityLifecycleBinding(component.module)
    }

    /**
     * Only the true case changes the button; false leaves it as it is, and the pincode and error
     * observers restore it.
     */
    override fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            placeOrderButton.isEnabled = false
            placeOrderButton.setTypeface(placeOrderButton.typeface, Typeface.BOLD)
            placeOrderButton.background =
                ContextCompat.getDrawable(this, R.drawable.button_disabled_background)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.run {
            loadingLive.observe(this@NewUserAddressActivity, AddressObserver(1, this@NewUserAddressActivity))
            isPlacingOrder.observe(this@NewUserAddressActivity, AddressObserver(2, this@NewUserAddressActivity))
            userMobileLive.observe(this@NewUserAddressActivity, AddressObserver(3, this@NewUserAddressActivity))
            isPaymentLoading.observe(this@NewUserAddressActivity, AddressObserver(4, this@NewUserAddressActivity))
            // Only these three exact messages lock the button and set hasPincodeError; every
            // error, matched or not, still hides the progress view.
            apiErrorLiveData.observe(this@NewUserAddressActivity, androidx.lifecycle.Observer {
                if ((it?.data as NetworkError?)?.message.equals("Invalid coupon code (ECODE-451)") ||
                        (it?.data as NetworkError?)?.message.equals("COD not allowed for this order (ECODE-816)") ||
                        (it?.data as NetworkError?)?.message.equals("Minimum order value of Rs. 350.0 is required (ECODE-264)")) {
                    hasPincodeError = true
                    tvPincodeError.text = (it?.data as NetworkError?)?.message
                    tvPincodeError.visibility = View.VISIBLE
                    placeOrderButton.setTypeface(placeOrderButton.typeface, Typeface.BOLD)
                    placeOrderButton.text = getString(R.string.CHECKOUTFLOW_placeOrder)
                    placeOrderButton.isEnabled = false
                    placeOrderButton.background =
                        ContextCompat.getDrawable(this@NewUserAddressActivity, R.drawable.button_disabled_background)
                }
                hideProgress()
            })
            addressesResult.observe(this@NewUserAddressActivity, androidx.lifecycle.Observer {
                val items = it?.data
                // Shows the empty state only when this page is empty and nothing is already
                // listed; an empty later page with rows on screen takes the else branch.
                if (items?.isEmpty() == true && addressAdapter.itemCount == 0) {
                    if (isEditMode)
                        navigationBar.findViewById<TextView>(R.id.singleTitle).text = getString(R.string.select_delivery_address)
                    else
                        navigationBar.findViewById<TextView>(R.id.singleTitle).text = getString(R.string.set_delivery_address)
                    noAddressMsg.visibility = View.VISIBLE
                    hasAddresses = false
                    // Request code 200 is the one onActivityResult handles, so the list reloads
                    // when the add-address screen returns.
                    if (!isEditMode && allowAddAddress)
                        startActivityForResult(AddEditNewAddressActivity.createIntent(this@NewUserAddressActivity, cartResponse, null), 200)
                } else {
                    navigationBar.findViewById<TextView>(R.id.singleTitle).text = getString(R.string.delivery_address)
                    noAddressMsg.visibility = View.GONE
                    hasAddresses = true
                    it?.data?.let { addressList ->
                        addressAdapter.addItems(addressList)
                        // The search box is shown once a single page holds more than four
                        // addresses, e.g. five; it is never hidden again here.
                        if (addressList.size > 4) {
                            addressSearchEditText.visibility = View.VISIBLE
                        }
                        pendingScrollPosition?.let { position ->
                            scrollToAddress(position)
                        }
                    }
                }
                // On the first load every address result starts loadUserMobile, whose userMobile
                // value continues the chain in SearchTextObserver type 1.
                if (isFirstLoad) {
                    viewModel.loadUserMobile()
                }
            })
            lastSearchTerm.observe(this@NewUserAddressActivity, SearchTextObserver(0, this@NewUserAddressActivity))
            userMobile.observe(this@NewUserAddressActivity, SearchTextObserver(1, this@NewUserAddressActivity))
            zeroMarginResult.observe(this@NewUserAddressActivity, androidx.lifecycle.Observer {
                amountToBePaid = it.totalAmountToBePaid
                marginAmount = it.margin
                // Online labels append the payable amount rounded down to whole units, e.g.
                // 1234.99 shows as 1234.
                placeOrderLabel = if ("cod" == paymentType)
                    getString(R.string.CHECKOUTFLOW_placeOrder)
                else getString(R.string.make_payment_of) +
                        "${it.totalAmountToBePaid?.setScale(0, BigDecimal.ROUND_DOWN)}"
                // With no address the button stays disabled, whatever the amount.
                if (!hasAddresses) {
                    placeOrderButton.isEnabled = false
                    placeOrderButton.text = "Make Payment"
                    placeOrderButton.background =
                        ContextCompat.getDrawable(this@NewUserAddressActivity, R.drawable.button_disabled_background)
                }
                // Starts the first serviceability check only with an address listed and no locking
                // error, using the pincode saved by showMessage; clearing isFirstLoad here ends
                // the first-load chain.
                if (isFirstLoad && !hasPincodeError && hasAddresses) {
                    viewModel.checkPincodeServiceability(pincode)
                    isFirstLoad = false
                }
            })
            pincodeResult.observe(this@NewUserAddressActivity, androidx.lifecycle.Observer {
                placeOrderButton.setTypeface(placeOrderButton.typeface, Typeface.BOLD)
                // The when needs pincodeServiceable to be non-null; the !! throws on a null result
                // or field.
                when (it?.pincodeServiceable!!) {
                    false -> {
                        tvPincodeError.text = it.errorMessage
                        tvPincodeError.visibility = View.VISIBLE
                        // The button text becomes the shortened form of the error message, and the
                        // full message goes in tvPincodeError.
                        placeOrderButton.text = it.errorMessage?.let { message -> MessageUtils.simplifyUnavailableMessage(message) }
                        placeOrderButton.isEnabled = false
                        placeOrderButton.background =
                            ContextCompat.getDrawable(this@NewUserAddressActivity, R.drawable.button_disabled_background)
                    }
                    else -> {
                        placeOrderButton.background =
                            ContextCompat.getDrawable(this@NewUserAddressActivity, R.drawable.button_selector_submit_bank_details)
                        tvPincodeError.visibility = View.GONE
                        placeOrderButton.isEnabled = true
                        // The label comes from the last zeroMarginResult, so that result should
                        // arrive before a serviceable pincode for the button to show text.
                        placeOrderButton.text = placeOrderLabel
                    }
                }
            })
            // The amount is total plus margin rounded down, e.g. 499.50 + 20.75 = 520.25 gives
            // "520"; only the cash-on-delivery screen uses it.
            orderPlacedLive.observe(this@NewUserAddressActivity, androidx.lifecycle.Observer { result ->
                val amount = result?.data?.totalAmount?.add(marginAmount!!)
                    ?.setScale(0, BigDecimal.ROUND_DOWN).toString()
                when (paymentType) {
                    "onlinepayment" -> {
                        // The coupon list is cleared before leaving for payment, as it is in the
                        // cash-on-delivery branch.
                        viewModel.userRepository.clearCouponList()
                        cartResponse?.cartItems?.size?.let { cartItemCount = it }
                        when (useRazorpay) {
                            true -> {
                                // The gateway name is set again here so that the event below names
                                // the screen actually opened.
                                resources.getString(R.string.PAYMENT_GATEWAY_RAZORPAY).let { paymentGatewayName = it }
                                // The intent stays null when no margin is known yet
                                val razorpayIntent = marginAmount?.let { margin ->
                                    orderTotal = result?.data?.totalAmount
                                    val orderPlacedResponse = result!!.data!!
                                    val storeId = viewModel.getUserId()
                                    val payable = "${result.data?.totalAmount}"
                                    val paymentMode = paymentType!!
                                    // This local value shadows the field and reads the cart again
                                    // from the intent that started this screen.
                                    val cartResponse = intent.getParcelableExtra<CartResponse>("CART")
                                    Intent(this@NewUserAddressActivity, RazorpayPaymentActivity::class.java).apply {
                                        putExtra("activityName", activityName)
                                        putExtra("ORDER", orderPlacedResponse)
                                        putExtra("StoreID", storeId)
                                        putExtra("TotalAmount", payable)
                                        putExtra("PaymentType", paymentMode)
                                        putExtra("MarginAmount", margin)
                                        cartResponse?.let {
                                            putExtra("CART", cartResponse)
                                        }
                                    }
                                }
                                startActivity(razorpayIntent)
                            }
                            false -> {
                                resources.getString(R.string.PAYMENT_GATEWAY_CCAVENUE).let { paymentGatewayName = it }
                                // Unlike the other gateway, this intent carries no TotalAmount
                                // extra.
                                val ccavenueIntent = marginAmount?.let { margin ->
                                    orderTotal = result?.data?.totalAmount
                                    Intent(this@NewUserAddressActivity, PaymentWebViewActivity::class.java).apply {
                                        putExtra("ORDER", result!!.data!!)
                                        putExtra("StoreID", viewModel.getUserId())
                                        putExtra("PaymentType", paymentType!!)
                                        putExtra("MarginAmount", margin)
                                        intent.getParcelableExtra<CartResponse>("CART")?.let {
                                            putExtra("CART", it)
                                        }
                                    }
                                }
                                startActivity(ccavenueIntent)
                            }
                        }
                        // Sent right after the payment screen starts, with orderTotal still zero
                        // if the margin branch did not run.
                        paymentType?.let { EventTracker(this@NewUserAddressActivity).trackPaymentMade(it, paymentGatewayName, orderTotal.toString(), cartItemCount.toString()) }
                    }
                    "cod" -> {
                        viewModel.userRepository.clearCouponList()
                        // Uses the wallet credits that makePayment stored, and requires a non-null
                        // order id.
                        EventTracker(this@NewUserAddressActivity).trackOrderPlaced(
                            viewModel.getUserId(),
                            paymentType!!,
                            result!!.data!!.orderId!!,
                            result.data!!,
                            walletCredits
                        )
                        val orderPlacedIntent = Intent(this@NewUserAddressActivity, OrderPlacedActivity::class.java).apply {
                            putExtra("ORDER_ID", result.data?.orderId)
                            putExtra("TOTAL_AMOUNT", amount)
                            putExtra("PAYMENT_MODE", paymentType!!)
                            cartResponse?.let {
                                putExtra("CART", cartResponse)
                            }
                        }
                        startActivity(orderPlacedIntent)
                    }
                }
            })
            razorpayEnabled.observe(this@NewUserAddressActivity, AddressObserver(0, this@NewUserAddressActivity))
        }
    }

    /**
     * Reused for two String LiveData sources, chosen by type: 0 toggles the search clear button,
     * and 1 starts the payment quote. A null value does nothing in either case.
     */
    inner class SearchTextObserver(private val type: Int, private val listener: NewUserAddressActivity) : androidx.lifecycle.Observer<String> {
        override fun onChanged(it: String?) {
            when (type) {
                0 -> it?.let {
                    // An empty term hides the clear button; any other text shows it.
                    if (it == "") {
                        listener.crossButtonSearchAddress.visibility = View.GONE
                    } else {
                        listener.crossButtonSearchAddress.visibility = View.VISIBLE
                    }
                }

                1 -> it?.let {
                    // The emitted string becomes the payment type before the quote is fetched, so
                    // the zeroMarginResult label sees it.
                    listener.paymentType = it
                    listener.viewModel.fetchZeroMarginPayment(it)
                }
            }
        }
    }

    /**
     * Reused for five Boolean LiveData sources, chosen by type, and each type changes a different
     * part of the screen.
     */
    inner class AddressObserver(private val type: Int, private val listener: NewUserAddressActivity) : androidx.lifecycle.Observer<Boolean> {
        override fun onChanged(it: Boolean?) {
            when (type) {
                0 -> {
                    it?.let {
                        listener.useRazorpay = it
                        when (it) {
                            true -> listener.resources.getString(R.string.PAYMENT_GATEWAY_RAZORPAY)
                                    .let { listener.paymentGatewayName = it }
                            false -> listener.resources.getString(R.string.PAYMENT_GATEWAY_CCAVENUE)
                                    .let { listener.paymentGatewayName = it }
                        }
                        // Each razorpayEnabled value places the order at once, so the payment
                        // gateway is picked just before makePayment runs.
                        listener.makePayment()
                    }
                }
                1 -> {
                    it?.let { listener.setLoaderVisible(it) }
                }
                2 -> {
                    // Only true shows the overlay; false does not hide it, since hideProgress does
                    // that elsewhere.
                    if (it == true) {
                        with(listener) {
                            address_page_progress_bar.show()
                            findViewById<TextView>(R.id.global_progress_text).text = getString(R.string.processing_your_order)
                        }
                    }
                }
                3 -> {
                    // Any non-null value hides the progress view, whether true or false.
                    it?.let {
                        listener.hideProgress()
                    }
                }
                4 -> {
                    listener.run {
                        placeOrderButton.setTypeface(placeOrderButton.typeface, Typeface.BOLD)
                        // Only false shows the button; true and null both swap it for the summary
                        // progress.
                        if (it == false) {
                            placeOrderButton.visibility = View.VISIBLE
                            llOrderSummaryProgress.visibility = View.GONE
                        } else {
                            placeOrderButton.visibility = View.GONE
                            llOrderSummaryProgress.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * Pages the address list: scrolling asks the view model for more addresses whenever the last
     * row is visible.
     */
    inner class AddressScrollListener(
        private val listView: RecyclerView,
        private val activity: NewUserAddressActivity
    ) :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            with(listView) {
                val lm = layoutManager
                if (lm != null && lm is LinearLayoutManager) {
                    // Load the next page once the last item is visible
                    if (lm.itemCount > 0 && lm.itemCount == lm.findLastVisibleItemPosition() + 1) {
                        activity.viewModel.fetchAddressesIfEligible()
                    }
                }
            }
        }
    }

    /**
     * Routes three clicks by type: 0 clears the search, 1 opens the add-address screen, 2 places
     * the order.
     */
    inner class AddressClickListener(private val type: Int, private val listener: NewUserAddressActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (type) {
                0 -> {
                    with(listener) {
                        // Resets the search before refetching: the empty term hides the clear
                        // button through SearchTextObserver, and offset 0 starts paging over.
                        viewModel.lastSearchTerm.postValue("")
                        addressAdapter.dataList.clear()
                        viewModel.pageOffset = 0
                        viewModel.fetchAddresses("")
                        addressSearchEditText.text!!.clear()
                    }
                }
                1 -> {
                    with(listener) {
                        startActivityForResult(AddEditNewAddressActivity.createIntent(this, cartResponse, null),
                                200)
                        analytics.sendEvent(
                                "ADD_NEW_ADDRESS_CLICKED",
                                analytics.buildEventProperties(hashMapOf<String, Any>()),
                                true
                        )
                    }
                }
                2 -> {
                    // Online payment waits for razorpayEnabled, whose observer calls makePayment;
                    // cash on delivery places the order right away; any other payment type does
                    // nothing.
                    when (listener.paymentType) {
                        "onlinepayment" -> listener.viewModel.loadRazorpayStatus()
                        "cod" -> listener.makePayment()
                    }
                }
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // This runs before cartResponse is read below, so here the funnel event fires only if the
        // field already holds a cart.
        onReturnFromBackground()
        if (!intent.getBooleanExtra("IS_FROM_EDIT", false)) {
            AppUtils.saveSelectedAddressPosition(this, defaultIndex)
        }
        // A CART extra is required: the !! on the next lines throws without it.
        cartResponse = intent.getParcelableExtra("CART")
        addressAdapter.run {
            addressSelectListener = this@NewUserAddressActivity
            this.cartResponse = this@NewUserAddressActivity.cartResponse!!
        }
        with(userAddressList) {
            layoutManager = linearLayoutManager
            adapter = addressAdapter
            addOnScrollListener(AddressScrollListener(this, this@NewUserAddressActivity))
        }
        // Restores the saved selection; if that row is not loaded yet, for example position 0 with
        // zero rows, it becomes pending and a page fetch is requested.
        scrollToAddress(AppUtils.getSelectedAddressPosition(this@NewUserAddressActivity))
        with(crossButtonSearchAddress) { background = AppUtils.getCompatDrawable(R.drawable.ic_cross_orders, this@NewUserAddressActivity) }
        addressSearchEditText.setOnEditorActionListener(NewAddressSearchListener(this@NewUserAddressActivity, analytics))
        crossButtonSearchAddress.setOnClickListener(AddressClickListener(0, this@NewUserAddressActivity))
        addressFooter.setOnClickListener(AddressClickListener(1, this@NewUserAddressActivity))
        with(navigationBar) {
            findViewById<ImageView>(R.id.backArrow).setOnClickListener(NewAddressBackListener(this@NewUserAddressActivity))
            findViewById<ImageView>(R.id.wishListButton).visibility = View.GONE
            findViewById<ImageView>(R.id.cartButton).visibility = View.GONE
            findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
            findViewById<TextView>(R.id.doubleTitle).visibility = View.GONE
            findViewById<TextView>(R.id.doubleSubtitle).visibility = View.GONE
            findViewById<ImageView>(R.id.searchButton).visibility = View.GONE
        }
        with(cart_items_list) {
            adapter = CartProductAdapter(cartResponse?.cartItems ?: emptyList())
        }
        placeOrderButton.setOnClickListener(AddressClickListener(2, this@NewUserAddressActivity))
        // Marks the place-order button as a sensitive view for session recording.
        UxCamTracker.occludeSensitiveViews(placeOrderButton)
    }

    fun makePayment() {
        // Builds the order from the quoted amount, payment type and gateway name, and the order
        // result then arrives on orderPlacedLive.
        val paymentOrder = AppUtils.createPaymentOrderWithTotal(amountToBePaid, paymentType, this, paymentGatewayName)
        walletCredits = paymentOrder.walletCreditsAppliedAmount
        viewModel.placeOrder(paymentOrder)
    }

    fun scrollToAddress(position: Int) {
        userAddressList?.let {
            // The position is not loaded yet: remember it and fetch the next page
            if ((position + 1) > it.layoutManager!!.itemCount) {
                pendingScrollPosition = position
                viewModel.fetchAddressesIfEligible()
            } else {
                pendingScrollPosition = null
                Handler().postDelayed({
                    it.smoothScrollToPosition(position)
                }, 720L)
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_new_user_address
    }

    override fun onSessionCleared() {

    }

    override fun onResume() {
        super.onResume()
        hideProgress()
    }

    override fun onStop() {
        super.onStop()
        hideProgress()
    }

    override fun dismissSheet() {
        address_page_progress_bar.show()
        findViewById<TextView>(R.id.global_progress_text).text = getString(R.string.processing)
    }

    override fun hideProgressBar() {
        hideProgress()
    }

    fun hideProgress() {
        // Safe to call before the view exists or while it is hidden, since it only hides a visible
        // progress bar.
        address_page_progress_bar?.let {
            if (it.visibility == View.VISIBLE) {
                it.hide()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for request 200, including a cancel, reloads the list from the first page.
        if (requestCode == 200) {
            if (addressAdapter.itemCount > 0) {
                addressAdapter.dataList.clear()
            }
            viewModel.pageOffset = 0
            viewModel.fetchAddresses(null)
            allowAddAddress = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the first address fetch after the base setup; its result drives the first-load
        // chain in addressesResult.
        viewModel.fetchAddresses(null)
    }

    override fun onReturnFromBackground() {
        // Analytics failures are reported and swallowed so that they cannot break the screen.
        try {
            pageName = "NEW_BUYER_ADDRESS_PAGE"
            pendingParams = hashMapOf()
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = null
            cartResponse?.cartItems?.let {
                EventTracker(this).trackCartToOrderFunnel(it, userId.toString(), storeId.toString(), pageName)
            }
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    override fun showMessage(position: Int, pincode: String) {
        // Each selection is saved so the list can scroll back to it later.
        AppUtils.saveSelectedAddressPosition(this@NewUserAddressActivity, position)
        // During the first load a selection only stores its pincode and restarts the mobile/quote
        // chain; after that it checks the new pincode directly, unless a locking error was seen.
        if (isFirstLoad) {
            this.pincode = pincode
            viewModel.loadUserMobile()
        } else if (!hasPincodeError) {
            viewModel.checkPincodeServiceability(pincode)
        }
    }

}
