package com.o1.shop.ui.useraddress.addressList

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R
import com.o1.shop.ui.activity.orderplaced.OrderPlacedActivity
import com.o1.shop.ui.activity.paymentmethod.PaymentWebViewActivity
import com.o1.shop.ui.activity.paymentmethod.RazorpayPaymentActivity
import com.o1.shop.ui.useraddress.addUserAddress.AddEditAddressActivity
import com.ixneto.PayTmValidate
import com.ixneto.cart.CartResponse
import com.ixneto.cart.OrderPlacedResponse
import com.uxcam.UXCam
import app.address.delivery.AddressBackListener
import app.address.delivery.AddressListAdapter
import app.address.delivery.AddressSearchListener
import app.address.delivery.AddressViewModel
import app.address.delivery.DeliveryAddressCallback
import app.analytics.UxCamTracker
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.inventory.widgets.hide
import app.inventory.widgets.show
import app.payment.dialog.ConfirmPaytmDialog
import app.payment.dialog.ErrorFundAddingDialog
import app.payment.dialog.LowBalanceDialog
import app.payment.dialog.NoAccountLinkedDialog
import app.payment.dialog.NoAccountListener
import app.payment.dialog.OtpDialog
import app.payment.dialog.OtpListener
import app.payment.dialog.PhoneNumberDialog
import app.ui.base.BaseActivity
import app.util.AnalyticsErrorReporter
import app.util.AppUtils
import app.util.EventTracker
import kotlinx.android.synthetic.main.activity_user_address.*
import java.math.BigDecimal
import java.util.HashMap

/**
 * Lists the user's delivery addresses in pages and, for the chosen address, checks pincode
 * serviceability and places the order. Order placement uses the payment type from userMobile: cod,
 * paytm (link, top up or pay) or onlinepayment (RazorpayPaymentActivity or
 * PaymentWebViewActivity). Flow: fetchAddresses, then addressesLive, then loadUserMobile, then
 * userMobile, then fetchZeroMarginPayment, then zeroMarginResult, then checkPincodeServiceability,
 * then pincodeResult, which enables the place-order button. A click runs startPayment, then
 * placeOrder, then orderPlacedLive, which opens the next screen. isInitialLoad, couponError and
 * hasAddresses decide which of these steps run again.
 */
class UserAddressActivity : BaseActivity<AddressViewModel>(), DeliveryAddressCallback {

    companion object {

        /**
         * Saved-address position that initViews stores when the screen is not opened from edit, so
         * a fresh checkout scrolls to the top of the list.
         */
        const val DEFAULT_POSITION = 0

        /**
         * Builds the launch intent. initViews dereferences the CART extra with !!, so passing a
         * null cart makes the screen throw on start.
         */
        fun createIntent(context: Context, isFromEdit: Boolean, cart: CartResponse?): Intent {
            return Intent(context, UserAddressActivity::class.java).apply {
                putExtra("IS_FROM_EDIT", isFromEdit)
                putExtra("CART", cart)
            }
        }
    }

    /**
     * Only a true value is handled: the place-order button is disabled and greyed. A false value
     * leaves the button as it is; pincodeResult is what enables it again.
     */
    override fun showLoading(shouldShow: Boolean) {
        if (shouldShow) {
            ctvPlaceOrder.isEnabled = false
            ctvPlaceOrder.setTypeface(ctvPlaceOrder.typeface, Typeface.BOLD)
            ctvPlaceOrder.background = ContextCompat.getDrawable(this, R.drawable.button_disabled_background)
        }
    }


    private lateinit var linearLayoutManager: LinearLayoutManager

    // Gives address adapter
    lateinit var addressAdapter: AddressListAdapter

    var pendingAddressId: String? = null

    /**
     * Field that is not written by the code here; initViews reads the IS_FROM_EDIT extra straight
     * from the intent, and addressesLive reads this field to pick the title and to decide on
     * auto-opening the add screen.
     */
    var isFromEdit = false
    /**
     * Last paytmStatus from zeroMarginResult; the place-order click matches it against "Link
     * Paytm", "Add Money to Paytm" and "Pay Using Paytm".
     */
    private var paytmStatus: String? = null
    /**
     * Holds the value delivered by userMobile and is used as the payment type ("cod", "paytm" or
     * "onlinepayment") in clicks, order placement and tracking.
     */
    private var selectedPaymentType: String? = null
    /**
     * True until the first zeroMarginResult that arrives with addresses present and no coupon
     * error; while true, address and selection changes route through loadUserMobile instead of
     * checking the pincode directly.
     */
    private var isInitialLoad = true
    private var isRazorpayEnabled = true
    /**
     * Address index waiting for more pages to load; scrollToAddress sets it and the addressesLive
     * observer retries it after each update.
     */
    private var pendingScrollPosition: Int? = null
    private lateinit var paytmPhoneNumberEnterDialog: PhoneNumberDialog
    private lateinit var enterPaytmOTPDialog: OtpDialog
    private lateinit var paytmPhoneNumber: String
    /**
     * Amount-to-pay, Paytm top-up deficit and margin all come from zeroMarginResult;
     * paytmAccountLive can overwrite the deficit with a positive value.
     */
    private var totalAmountToBePaid: BigDecimal? = null
    private var paytmDeficit: BigDecimal? = null
    private var margin: BigDecimal? = null
    /**
     * Button text computed in zeroMarginResult but only applied when pincodeResult reports the
     * pincode serviceable.
     */
    private var placeOrderLabel = ""
    private var hasAddresses = false
    /**
     * Set by apiErrorLiveData for three specific error messages; nothing in this class clears it,
     * so later pincode checks are skipped and the button stays disabled for this instance.
     */
    private var couponError = false
    /**
     * Pincode of the selected address saved by showMessage during the initial load, for the check
     * zeroMarginResult runs later.
     */
    private var pincode = ""

    /**
     * Gateway label passed to createPaymentOrderWithTotal and to payment tracking; the
     * razorpayEnabled observer, the paytm top-up branch and orderPlacedLive overwrite it.
     */
    private var paymentGatewayName = "PAYMENT_GATEWAY"
    private var cartResponse: CartResponse? = null
    private var cartItemCount = 0
    private var orderTotalAmount: BigDecimal? = BigDecimal.ZERO
    /**
     * Copied from the payment order in startPayment so orderPlacedLive can report it with the
     * order-placed event.
     */
    private var walletCreditsAppliedAmount: BigDecimal = BigDecimal.ZERO
    private val activityName = "UserAddressActivity"

    /**
     * The component must be a ViewModelComponent, otherwise the cast throws; the view model,
     * layout manager and address adapter all come from it.
     */
    override fun injectComponent(activityComponent: ActivityComponent) {
        activityComponent as ViewModelComponent
        viewModel = activityComponent.createPaymentViewModel()
        linearLayoutManager = activityComponent.createActivityLayoutManager()
        addressAdapter = activityComponent.createActivityLifecycleBinding()
    }


    override fun getLayoutRes() = R.layout.activity_user_address

    override fun observeViewModel() {
        super.observeViewModel()
        // Ignores null so a cleared value does not toggle the loader.
        viewModel.isLoading.observe(this, Observer {
            if (it != null) {
                setLoaderVisible(it)
            }
        })
        // Only an explicit false shows the button and order summary; null or true hides them and
        // shows the summary progress view.
        viewModel.isPaymentLoading.observe(this, Observer {
            ctvPlaceOrder.apply {
                setTypeface(ctvPlaceOrder.typeface, Typeface.BOLD)
                if (it != null && !it) {
                    visibility = View.VISIBLE
                    llOrderSummary.visibility = View.VISIBLE
                    llOrderSummaryProgress.visibility = View.GONE
                } else {
                    visibility = View.GONE
                    llOrderSummary.visibility = View.GONE
                    llOrderSummaryProgress.visibility = View.VISIBLE
                }

            }

        })

        // Only these three exact messages are handled; any other API error leaves the button state
        // untouched.
        viewModel.apiErrorLiveData.observe(this, Observer {
            if (it?.data?.message.equals("Invalid coupon code (ECODE-451)")
                    || it?.data?.message.equals("COD not allowed for this order (ECODE-816)")
                    || it?.data?.message.equals("Minimum order value of Rs. 350.0 is required (ECODE-264)")) {
                couponError = true
                tvLablelOrderSummary.visibility = View.GONE
                tvPincodeError.text = it?.data?.message
                tvPincodeError.visibility = View.VISIBLE


                ctvPlaceOrder.apply {
                    setTypeface(ctvPlaceOrder.typeface, Typeface.BOLD)
                    text = getString(R.string.CHECKOUTFLOW_placeOrder)
                    isEnabled = false
                    background = ContextCompat.getDrawable(this@UserAddressActivity, R.drawable.button_disabled_background)
                }
            }
        })

        viewModel.addressesLive.observe(this, Observer {
            // The adapter count is checked too, so an empty later page does not show the empty
            // state while earlier addresses are still listed. With no addresses on a fresh
            // checkout (not from edit), the add-address screen opens at once with request code
            // 200.
            if (it?.data?.size == 0 && addressAdapter.itemCount == 0) {
                navigationBar.findViewById<TextView>(R.id.singleTitle).text = if (isFromEdit) getString(R.string.select_delivery_address) else getString(R.string.set_delivery_address)
                noAddressMsg.visibility = View.VISIBLE
                hasAddresses = false
                if (!isFromEdit) {
                    val intent = AddEditAddressActivity.createIntent(this, null)
                    startActivityForResult(intent, 200)
                }
            } else {
                navigationBar.findViewById<TextView>(R.id.singleTitle).text = getString(R.string.select_delivery_address)
                noAddressMsg.visibility = View.GONE
                hasAddresses = true
                it?.data?.let { addresses ->
                    addressAdapter.updateItems(addresses)
                    // The search field appears once a delivery holds more than four addresses,
                    // e.g. five or more.
                    if (addresses.size > 4)
                        addressSearchEditText.visibility = View.VISIBLE
                    // Retries a scroll that scrollToAddress deferred because the target row was
                    // not loaded yet.
                    pendingScrollPosition?.let { position -> scrollToAddress(position) }
                }
            }
            // While isInitialLoad is true, every address delivery calls viewModel.loadUserMobile() again.
            // The flag is cleared only in the zeroMarginResult observer, and only once addresses
            // exist and no coupon error was seen.
            if (isInitialLoad)
                viewModel.loadUserMobile()
        })

        viewModel.lastSearchTerm.observe(this, Observer {
            if (it != null) {
                if (it == "")
                    crossButtonSearchAddress.visibility = View.GONE
                else crossButtonSearchAddress.visibility = View.VISIBLE
            }
        })

        // Each non-null value becomes the payment type and triggers a new amount calculation, so
        // the zeroMarginResult observer runs again.
        viewModel.userMobile.observe(this, Observer {
            it?.let {
                selectedPaymentType = it
                viewModel.fetchZeroMarginPayment(it)
            }
        })

        // Requires a non-null result with amountToAddToPaytm and margin set; the !! calls throw
        // otherwise.
        viewModel.zeroMarginResult.observe(this, Observer {
            paytmDeficit = it?.amountToAddToPaytm!!
            totalAmountToBePaid = it.totalAmountToBePaid
            margin = it.margin
            // Customer amount = amount to pay + margin, rounded down to whole rupees: 499.75 +
            // 100.50 = 600.25 shown as 600.
            val amount = it.totalAmountToBePaid?.plus(it.margin!!)
            tvCustomerAmount.text = getString(R.string.customer_pays_amount, amount?.setScale(0, BigDecimal.ROUND_DOWN))
            placeOrderLabel = getString(R.string.make_payment_of) + it.totalAmountToBePaid?.setScale(0, BigDecimal.ROUND_DOWN)
            // A null status is also not equal to "", so it enters the when, matches no branch and
            // keeps the make-payment label; the cod label is used only when the status is exactly
            // "".
            if (!it.paytmStatus.equals("")) {
                when {
                    it.paytmStatus.equals("Link Paytm") -> placeOrderLabel = it.paytmStatus!!
                    it.paytmStatus.equals("Add Money to Paytm") -> placeOrderLabel = "Add ₹${it.amountToAddToPaytm?.setScale(0, BigDecimal.ROUND_DOWN)} to Paytm"
                    it.paytmStatus.equals("Pay Using Paytm") -> placeOrderLabel = "Pay ₹${it.totalAmountToBePaid?.setScale(0, BigDecimal.ROUND_DOWN)} Using Paytm"
                }
            } else if (selectedPaymentType.equals("cod"))
                placeOrderLabel = getString(R.string.CHECKOUTFLOW_placeOrder)
            paytmStatus = it.paytmStatus

            // Without addresses the button is forced disabled here, because pincodeResult, which
            // would enable it, is never requested in this case.
            if (!hasAddresses) {
                ctvPlaceOrder.isEnabled = false
                ctvPlaceOrder.text = "Make Payment"
                ctvPlaceOrder.background = ContextCompat.getDrawable(this, R.drawable.button_disabled_background)
            }

            // The first pincode check uses the pincode saved by showMessage during the initial
            // load; clearing isInitialLoad makes later selections check the pincode directly.
            if (isInitialLoad && !couponError && hasAddresses) {
                viewModel.checkPincodeServiceability(pincode)
                isInitialLoad = false
            }
        })

        // The result's pincodeServiceable must be non-null, or the !! throws.
        viewModel.pincodeResult.observe(this, Observer {
            ctvPlaceOrder.setTypeface(ctvPlaceOrder.typeface, Typeface.BOLD)
            if (it?.pincodeServiceable!!) {
                ctvPlaceOrder.background = ContextCompat.getDrawable(this, R.drawable.button_selector_submit_bank_details)
                tvPincodeError.visibility = View.GONE
                ctvPlaceOrder.isEnabled = true
                ctvPlaceOrder.text = placeOrderLabel
            } else {
                tvPincodeError.apply {
                    text = it.errorMessage
                    visibility = View.VISIBLE
                }
                ctvPlaceOrder.apply {
                    // Matching is case-insensitive and checked in this order, so a message naming
                    // both PAYTM and COD gets the Paytm label; any other message becomes "Pincode
                    // Unserviceable".
                    text = it.errorMessage?.let { errorMessage ->
                        val message = errorMessage.toLowerCase()
                        when {
                            message.contains("PAYTM is unavailable for this pincode", ignoreCase = true) -> {
                                "Paytm unavailable"
                            }
                            message.contains("ONLINEPAYMENT is unavailable for this pincode", ignoreCase = true) -> {
                                "Online Payment unavailable"
                            }
                            message.contains("COD is unavailable for this pincode", ignoreCase = true) -> {
                                "COD unavailable"
                            }
                            else -> {
                                "Pincode Unserviceable"
                            }
                        }
                    }
                    isEnabled = false
                    background = ContextCompat.getDrawable(this@UserAddressActivity, R.drawable.button_disabled_background)
                }
            }
            // Runs for both outcomes, so the loader shown while processing is closed once
            // serviceability is known.
            hideLoader()
        })

        // The OTP step follows the phone step: after sendPaytmOtp succeeds, the phone dialog
        // closes and the OTP dialog opens showing the number entered.
        viewModel.paytmOtpResult.observe(this, Observer {
            paytmPhoneNumberEnterDialog.dismiss()
            enterPaytmOTPDialog.show()
            enterPaytmOTPDialog.setSubtitle(paytmPhoneNumber)
        })

        // Reached after placeOrder from startPayment; selectedPaymentType picks the next screen. A
        // type other than the three handled leaves the screen as it is.
        viewModel.orderPlacedLive.observe(this, Observer {
            // Passed on as a whole-rupee string: order total 450.90 + margin 100 = 550.90 becomes
            // "550". margin must be set, or the !! throws.
            val totalAmount = it?.data?.totalAmount?.plus(margin!!)
                    ?.setScale(0, BigDecimal.ROUND_DOWN).toString()
            when (selectedPaymentType) {
                "paytm" -> {
                    EventTracker(this).trackOrderPlaced(viewModel.getUserId(),
                            selectedPaymentType!!, it!!.data!!.orderId!!, it.data!!, walletCreditsAppliedAmount)
                    viewModel.userRepository.clearCouponList()
                    val mOrderId = it.data?.orderId
                    val paymentType = selectedPaymentType!!
                    val cartResponse = cartResponse
                    val intent = Intent(this, OrderPlacedActivity::class.java)
                    intent.putExtra("ORDER_ID", mOrderId)
                    intent.putExtra("TOTAL_AMOUNT", totalAmount)
                    intent.putExtra("PAYMENT_MODE", paymentType)
                    if (cartResponse != null) {
                        intent.putExtra("CART", cartResponse)
                    }
                    startActivity(intent)
                }
                "cod" -> {
                    viewModel.userRepository.clearCouponList()
                    EventTracker(this).trackOrderPlaced(viewModel.getUserId(), selectedPaymentType!!, it!!.data!!.orderId!!, it.data!!, walletCreditsAppliedAmount)

                    val mOrderId = it.data?.orderId
                    val paymentType = selectedPaymentType!!
                    val cartResponse = cartResponse
                    val intent = Intent(this, OrderPlacedActivity::class.java)
                    intent.putExtra("ORDER_ID", mOrderId)
                    intent.putExtra("TOTAL_AMOUNT", totalAmount)
                    intent.putExtra("PAYMENT_MODE", paymentType)
                    if (cartResponse != null) {
                        intent.putExtra("CART", cartResponse)
                    }
                    startActivity(intent)
                }
                "onlinepayment" -> {
                    viewModel.userRepository.clearCouponList()
                    cartResponse?.cartItems?.let { cartItems ->
                        cartItemCount = cartItems.size
                    }

                    // isRazorpayEnabled was set just before by the razorpayEnabled observer, since
                    // the click for this type goes through loadRazorpayStatus.
                    if (isRazorpayEnabled) {
                        paymentGatewayName = this.resources.getString(R.string.PAYMENT_GATEWAY_RAZORPAY)

                        val mMargin = margin

                        // The intent is built only when margin is non-null. The Razorpay screen
                        // also gets the caller name and the total amount, while the web-view
                        // screen gets neither.
                        val intent = mMargin?.let { mMargin ->
                            orderTotalAmount = it?.data?.totalAmount
                            val orderResponse: OrderPlacedResponse = it!!.data!!
                            val userStoreId = viewModel.getUserId()
                            val orderAmount = it.data?.totalAmount.toString()
                            val paymentType = selectedPaymentType!!
                            val cartResponse = cartResponse
                            val intent = Intent(this@UserAddressActivity, RazorpayPaymentActivity::class.java).apply {
                                putExtra("activityName", activityName)
                                putExtra("ORDER", orderResponse)
                                putExtra("StoreID", userStoreId)
                                putExtra("TotalAmount", orderAmount)
                                putExtra("PaymentType", paymentType)
                                putExtra("MarginAmount", mMargin)

                                if (cartResponse != null) {
                                    putExtra("CART", cartResponse)
                                }
                            }
                            intent
                        }
                        startActivity(intent)
                    } else {
                        paymentGatewayName = this.resources.getString(R.string.PAYMENT_GATEWAY_CCAVENUE)
                        val mMargin = margin
                        val intent = mMargin?.let { mMargin ->
                            orderTotalAmount = it?.data?.totalAmount
                            val orderResponse: OrderPlacedResponse = it!!.data!!
                            val userStoreId = viewModel.getUserId()
                            val paymentType = selectedPaymentType!!
                            val cartResponse = cartResponse

                            val intent = Intent(this@UserAddressActivity, PaymentWebViewActivity::class.java).apply {
                                putExtra("ORDER", orderResponse)
                                putExtra("StoreID", userStoreId)
                                putExtra("PaymentType", paymentType)
                                putExtra("MarginAmount", mMargin)

                                if (cartResponse != null) {
                                    putExtra("CART", cartResponse)
                                }
                            }
                            intent
                        }
                        startActivity(intent)
                    }

                    // orderTotalAmount and cartItemCount are the values set in the branch above;
                    // orderTotalAmount stays at its previous value when margin was null.
                    selectedPaymentType?.let { paymentType ->
                        EventTracker(this).trackPaymentMade(paymentType,
                                paymentGatewayName,
                                orderTotalAmount.toString(),
                                cartItemCount.toString())
                    }
                }
            }

        })
        // Responds to loadRazorpayStatus from the place-order click: records which gateway to use,
        // then places the order.
        viewModel.razorpayEnabled.observe(this, Observer {
            it?.let {
                isRazorpayEnabled = it
                if (isRazorpayEnabled) {
                    paymentGatewayName = resources.getString(R.string.PAYMENT_GATEWAY_RAZORPAY)
                } else {
                    paymentGatewayName = resources.getString(R.string.PAYMENT_GATEWAY_CCAVENUE)
                }
                startPayment()
            }
        })

        // Shows the full-screen loader with the processing text while userMobileLive is true;
        // hideLoader closes it later.
        viewModel.userMobileLive.observe(this, Observer {
            if (it != null && it) {
                cart_user_address_loader.show()
                global_progress_text.text = getString(R.string.processing_your_order)
            }
        })

        // Any non-null search result closes the loader.
        viewModel.searchLive.observe(this, Observer {
            if (it != null) {
                hideLoader()
            }
        })
    }

    /**
     * Order matters: cartResponse is read from the intent before the adapter gets it, and the
     * dialogs are created before the click handler and observers that use them.
     */
    override fun initViews(savedInstanceState: Bundle?) {

        // Runs before cartResponse is read from the intent, so on this first call the cart funnel
        // event is skipped.
        onReturnFromBackground()


        // A fresh checkout resets the saved selection to DEFAULT_POSITION; a relaunch from
        // onActivityResult passes IS_FROM_EDIT true and keeps the selection.
        if (!intent.getBooleanExtra("IS_FROM_EDIT", false)) {
            AppUtils.saveSelectedAddressPosition(this, DEFAULT_POSITION)
        }

        cartResponse = intent.getParcelableExtra("CART")

        addressAdapter.addressSelectListener = this
        // The CART extra is required here; a missing one throws.
        addressAdapter.cartResponse = cartResponse!!
        userAddressList.layoutManager = linearLayoutManager
        userAddressList.adapter = addressAdapter

        userAddressList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = userAddressList.layoutManager
                if (layoutManager != null && layoutManager is LinearLayoutManager) {
                    if (layoutManager.itemCount > 0) {
                        // Paging: when the last loaded row becomes visible (e.g. 10 items, last
                        // visible index 9), the next page is requested with the current search
                        // term.
                        if (layoutManager.itemCount == layoutManager.findLastVisibleItemPosition() + 1) {
                            viewModel.fetchAddressesIfEligible(viewModel.lastSearchTerm.value)
                        }
                    }
                }
            }
        })


        // If the saved position is not loaded yet, scrollToAddress stores it as pending and
        // requests another page.
        scrollToAddress(AppUtils.getSelectedAddressPosition(this))

        crossButtonSearchAddress.background = AppUtils.getCompatDrawable(R.drawable.ic_cross_orders, this)
        addressSearchEditText.setOnEditorActionListener(AddressSearchListener(this))

        // Clears the search and reloads from the first page. The adapter is emptied first, so an
        // empty result now counts as having no addresses in the addressesLive observer.
        crossButtonSearchAddress.setOnClickListener {
            viewModel.lastSearchTerm.postValue("")
            addressAdapter.clearItems()
            viewModel.apply {
                pageOffset = 0
                fetchAddresses("")
            }
            addressSearchEditText.text!!.clear()
        }

        // Adds new  address to user profile
        addressFooter.setOnClickListener {
            // Request code 200 is the one onActivityResult checks.
            val intent = AddEditAddressActivity.createIntent(this, null)
            startActivityForResult(intent, 200)
            trackAddNewAddressClicked()
        }

        navigationBar.findViewById<ImageView>(R.id.backArrow).setOnClickListener(AddressBackListener(this@UserAddressActivity))
        navigationBar.findViewById<ImageView>(R.id.wishListButton).visibility = View.GONE
        navigationBar.findViewById<ImageView>(R.id.cartButton).visibility = View.GONE
        navigationBar.findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
        navigationBar.findViewById<TextView>(R.id.doubleTitle).visibility = View.GONE
        navigationBar.findViewById<TextView>(R.id.doubleSubtitle).visibility = View.GONE
        navigationBar.findViewById<ImageView>(R.id.searchButton).visibility = View.GONE

        paytmPhoneNumberEnterDialog = PhoneNumberDialog(this)
        paytmPhoneNumberEnterDialog.listener = object : PhoneNumberDialog.InteractionListener {
            // Saves the number because both the OTP dialog subtitle and the OTP resend reuse it.
            override fun onPayNow(number: String) {
                paytmPhoneNumber = number
                viewModel.sendPaytmOtp(number)
            }

            override fun onCancel() {
                paytmPhoneNumberEnterDialog.dismiss()
            }
        }
        enterPaytmOTPDialog = OtpDialog(this)
        enterPaytmOTPDialog.onInteracted = object : OtpListener {
            override fun onOtpSubmitted(number: String) {
                // The OTP is confirmed only once totalAmountToBePaid is known; before
                // zeroMarginResult has arrived, the submit does nothing.
                val paytmValidate = totalAmountToBePaid?.let { PayTmValidate(it) }
                if (paytmValidate != null) {
                    viewModel.confirmPaytmOtp(number, paytmValidate)
                }
            }

            override fun onResendRequested() {
                viewModel.sendPaytmOtp(paytmPhoneNumber)
            }
        }

        ConfirmPaytmDialog(this).apply {
            onInteracted = object : ConfirmPaytmDialog.ConfirmPaytmListener {
                override fun onPayNow() {
                }

                override fun onCancel() {

                }
            }
        }

        NoAccountLinkedDialog(this).apply {
            onInteracted = object : NoAccountListener {
                override fun onConfirmed() {
                }
            }
        }

        LowBalanceDialog(this).apply {
            onInteracted = object : LowBalanceDialog.LowBalanceListener {
                override fun onPayNow() {

                }

                override fun onCancel() {

                }
            }
        }


        ErrorFundAddingDialog(this).apply {
            onInteracted = object : ErrorFundAddingDialog.ErrorFundAddingListener {
                override fun onPayNow() {
                }

                override fun onCancel() {
                }
            }
        }

        // After linking, the OTP dialog closes and loadUserMobile runs again, which refreshes the
        // amounts and paytmStatus through zeroMarginResult. The deficit is updated only when
        // positive, e.g. 0 keeps the earlier value.
        viewModel.paytmAccountLive.observe(this, Observer {
            enterPaytmOTPDialog.dismiss()
            viewModel.loadUserMobile()
            if (it!!.data!!.paytmDeficit > 0.toBigDecimal()) {
                paytmDeficit = it.data!!.paytmDeficit
            }
        })


        // cod and "Pay Using Paytm" place the order at once; onlinepayment first asks for the
        // gateway status; "Link Paytm" starts the phone and OTP dialogs; "Add Money to Paytm" tops
        // up the wallet.
        ctvPlaceOrder.setOnClickListener {
            // Screen recording is paused before any payment step starts.
            UXCam.pauseScreenRecording()
            when (selectedPaymentType) {
                "onlinepayment" -> viewModel.loadRazorpayStatus()
                "paytm" -> {
                    when (paytmStatus) {
                        "Link Paytm" -> paytmPhoneNumberEnterDialog.show()
                        "Add Money to Paytm" -> {
                            paymentGatewayName = resources.getString(R.string.PAYMENT_MODE_PAYTM_WALLET)
                            // A missing amount, payment type or deficit cancels the click
                            // silently.
                            val totalAmount = totalAmountToBePaid ?: return@setOnClickListener
                            val paymentMode = selectedPaymentType ?: return@setOnClickListener
                            val deficit = paytmDeficit ?: return@setOnClickListener
                            viewModel.addMoneyToPaytm(deficit, this, totalAmount, paymentMode, paymentGatewayName)
                        }
                        "Pay Using Paytm" -> startPayment()
                    }
                }
                "cod" -> startPayment()
            }

        }

        UxCamTracker.occludeSensitiveViews(tvCustomerAmount)

    }

    /**
     * Called from the address list with the chosen row. During the initial load the pincode is
     * kept and the amount chain is rerun; afterwards the pincode is checked at once unless a
     * coupon error blocked checks.
     */
    override fun showMessage(position: Int, pincode: String) {
        AppUtils.saveSelectedAddressPosition(this, position)
        if (isInitialLoad) {
            this.pincode = pincode
            viewModel.loadUserMobile()
        } else {
            if (!couponError)
                viewModel.checkPincodeServiceability(pincode)
        }
    }


    /**
     * The first address page is requested after super.onCreate, so the view model and adapter are
     * already set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.fetchAddresses(null)
    }

    /**
     * Page-view analytics. The reporter's label is passed along and then cleared, and any
     * exception is reported to AnalyticsErrorReporter instead of propagating.
     */
    override fun onReturnFromBackground() {

        try {
            pageName = "REACT_BUYER_ADDRESS_LIST"
            pendingParams = HashMap()
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = null

            cartResponse?.let { cartResponse ->
                cartResponse.cartItems?.let {
                    EventTracker(this@UserAddressActivity).trackCartToOrderFunnel(it, userId.toString(), storeId.toString(), pageName)
                }
            }
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    private fun trackAddNewAddressClicked() {
        analytics.trackEvent("ADD_NEW_ADDRESS_CLICKED", analytics.buildEventProperties(HashMap<String, Any>()), true)
    }

    override fun onResume() {
        super.onResume()
        hideLoader()
    }

    override fun onStop() {
        super.onStop()
        hideLoader()
    }

    /**
     * Guards against a null synthetic view and hides the loader only when it is visible.
     */
    fun hideLoader() {
        if (cart_user_address_loader != null && cart_user_address_loader.visibility == View.VISIBLE) {
            cart_user_address_loader.hide()
        }
    }

    override fun onSessionCleared() {
    }


    /**
     * Uses whatever amount, type and gateway name are current; with totalAmountToBePaid still
     * null, createPaymentOrderWithTotal receives null.
     */
    fun startPayment() {
        val paymentOrder = AppUtils.createPaymentOrderWithTotal(totalAmountToBePaid, selectedPaymentType, this@UserAddressActivity, paymentGatewayName)
        walletCreditsAppliedAmount=paymentOrder.walletCreditsAppliedAmount
        viewModel.placeOrder(paymentOrder)
    }

    /**
     * Example: target 12 with 10 rows loaded means 13 > 10, so the target is kept as pending and
     * another page is requested. Once 20 rows are loaded, the scroll runs after a 720 ms delay and
     * the pending value is cleared.
     */
    fun scrollToAddress(position: Int) {
        if (userAddressList != null) {
            // The layout manager must be set, or the !! throws; initViews sets it before its first
            // call.
            val addressListSize = userAddressList.layoutManager?.itemCount!!
            if (position + 1 > addressListSize) {
                // The address is not loaded yet, remember it and load the next page
                this.pendingScrollPosition = position
                viewModel.fetchAddressesIfEligible(viewModel.lastSearchTerm.value)
            } else {
                this.pendingScrollPosition = null
                val scrollHandler = Handler()
                scrollHandler.postDelayed({ userAddressList.smoothScrollToPosition(position) }, 720)
            }
        }
    }

    /**
     * Shows the loader without its text line, unlike the processing state from userMobileLive.
     */
    override fun dismissSheet() {
        cart_user_address_loader.show()
        global_progress_text.hide()
    }

    override fun hideProgressBar() {
        hideLoader()
    }

    /**
     * On request 200 with result 201 the screen restarts itself with IS_FROM_EDIT true and the
     * same cart. The restarted screen keeps the saved selection and does not open the add screen
     * again when the list is empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 200 && resultCode == 201) {
            val cart = cartResponse
            val intent = Intent(this, UserAddressActivity::class.java)
            intent.putExtra("IS_FROM_EDIT", true)
            if (cart != null) {
                intent.putExtra("CART", cart)
            }
            startActivity(intent)
            finish()
        }
    }
}
