/*
 * Shows the payment options for an order and turns the chosen option into one action button that
 * places the order, opens a payment gateway, adds money to Paytm or links a Paytm wallet. The view
 * model fills the adapter. Selecting an option, by a tap through the callback or automatically for
 * the first item, sets currentAction, which decides the button label and what a click does. A
 * click copies currentAction into requestedAction before calling the view model, and the
 * orderPlaced observer routes its result by that copy. Wallet linking runs phone number dialog,
 * OTP request, OTP dialog, then a balance check that switches the action.
 */
package com.o1.shop.ui.activity.paymentmethod

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import app.di.ActivityComponent
import app.di.DaggerActivityComponent
import app.ui.base.BaseActivity
import app.payment.dialog.PaymentViewModel as ChoosePaymentMethodViewModel
import app.payment.dialog.ConfirmPaytmDialog
import app.payment.dialog.ErrorFundAddingDialog
import app.payment.dialog.LowBalanceDialog
import app.payment.dialog.NoAccountLinkedDialog
import app.payment.dialog.NoAccountListener
import app.payment.dialog.OtpDialog
import app.payment.dialog.OtpListener
import app.payment.dialog.PaymentOption
import app.payment.dialog.PaymentOptionsAdapter
import app.payment.dialog.PaymentOptionsCallback
import app.payment.dialog.PhoneNumberDialog
import app.util.AnalyticsErrorReporter
import app.util.AppUtils
import app.util.EventTracker
import app.analytics.UxCamTracker
import com.o1.dash101.R
import com.o1.shop.ui.activity.orderplaced.OrderPlacedActivity
import com.o1.shop.ui.activity.paymentmethod.ChoosePaymentMethodActivity.PaymentAction.AddMoneyToPaytmAction
import com.o1.shop.ui.activity.paymentmethod.ChoosePaymentMethodActivity.PaymentAction.LoginToPaytmAction
import com.o1.shop.ui.activity.paymentmethod.ChoosePaymentMethodActivity.PaymentAction.MakePaymentAction
import com.o1.shop.ui.activity.paymentmethod.ChoosePaymentMethodActivity.PaymentAction.PayUsingPaytmAction
import com.o1.shop.ui.activity.paymentmethod.ChoosePaymentMethodActivity.PaymentAction.PlaceOrderAction
import com.ixneto.PayTmValidate
import com.ixneto.PaytmAccountInfo
import com.ixneto.paymentoptions.PaymentOptionsResponse
import com.uxcam.UXCam
import dagger.internal.Preconditions
import kotlinx.android.synthetic.main.activity_choose_payment_method.*
import java.math.BigDecimal
import java.math.BigDecimal.ZERO
import java.util.HashMap

/**
 * Implements PaymentOptionsCallback so taps in the options list arrive at onPaymentOptionSelected;
 * the view model is assigned in injectComponent and read by every observer and click handler
 * below.
 */
class ChoosePaymentMethodActivity : BaseActivity<ChoosePaymentMethodViewModel>(), PaymentOptionsCallback {

    /**
     * Set only in onPaymentOptionSelected; the click handler and the result observers read it, so
     * an option must have been selected before they run.
     */
    private lateinit var selectedPaymentOption: PaymentOption
    /**
     * Holds the first option's payload; the gateway choice and the Paytm validation amount are
     * read from it with non-null assertions.
     */
    private var paymentOptionsResponse: PaymentOptionsResponse? = null
    /**
     * Written from the selected option's data or from the balance check, and sent to
     * addMoneyToPaytm on click.
     */
    private lateinit var paytmDeficit: BigDecimal
    /**
     * Kept from the phone dialog so an OTP resend and the OTP dialog subtitle use the same number.
     */
    private lateinit var paytmPhoneNumber: String


    private lateinit var paymentOptionsAdapter: PaymentOptionsAdapter
    /**
     * Overwritten with a resource string before any tracking call that reads it.
     */
    private var paymentModeKey = "PAYMENT_MODE"
    /**
     * Overwritten with the Razorpay or CCAvenue resource string on click and again when the
     * gateway result arrives.
     */
    private var paymentGatewayKey = "PAYMENT_GATEWAY"
    private lateinit var paytmPhoneNumberEnterDialog: PhoneNumberDialog
    private lateinit var enterPaytmOTPDialog: OtpDialog
    /**
     * Starts as LoginToPaytmAction and changes only through updatePaymentAction.
     */
    private var currentAction: PaymentAction = LoginToPaytmAction()
    /**
     * Stays null until the first click; the result observer then falls back to currentAction.
     */
    private var requestedAction: PaymentAction? = null

    /**
     * Casts the component to DaggerActivityComponent, which throws ClassCastException for any
     * other implementation. Preconditions.checkNotNull throws NullPointerException with the given
     * message when a provider returns null. paymentRepository comes from the activity component
     * and is passed on unchecked.
     */
    override fun injectComponent(activityComponent: ActivityComponent) {
        // resolves the view model's dependencies from the component
        val component = activityComponent as DaggerActivityComponent
        val activityModule = component.activityModule
        val schedulerProvider = Preconditions.checkNotNull(
            component.applicationComponent.schedulerProvider(),
            "Cannot return null from a non-@Nullable component method"
        )
        val compositeDisposable = Preconditions.checkNotNull(
            component.applicationComponent.compositeDisposable(),
            "Cannot return null from a non-@Nullable component method"
        )
        val paymentRepository = component.paymentRepository()
        val userRepository = Preconditions.checkNotNull(
            component.applicationComponent.userRepository(),
            "Cannot return null from a non-@Nullable component method"
        )
        val networkHelper = Preconditions.checkNotNull(
            component.applicationComponent.networkHelper(),
            "Cannot return null from a non-@Nullable component method"
        )
        viewModel = activityModule.provideChoosePaymentMethodViewModel(
            schedulerProvider,
            compositeDisposable,
            paymentRepository,
            userRepository,
            networkHelper
        )
    }

    /**
     * Keeps a single selection by clearing every selected flag before setting the chosen one, then
     * maps type and paytmStatus to an action. For type "paytm" with status "Add Money to Paytm"
     * and a deficit of 150, the button reads "Add ₹150 to make payment" and paytmDeficit becomes
     * 150. Any other type or status leaves currentAction unchanged. A null deficit on that status
     * throws at the assertion.
     */
    override fun onPaymentOptionSelected(paymentOptions: PaymentOption) {
        // During the first load this clears the old list contents, because the new options are
        // added to dataList only after this call.
        paymentOptionsAdapter.dataList.forEach { it.selected = false }
        paymentOptions.selected = true
        selectedPaymentOption = paymentOptions
        paymentOptionsAdapter.notifyDataSetChanged()
        when (paymentOptions.type) {
            "onlinepayment" -> updatePaymentAction(MakePaymentAction())
            "cod" -> updatePaymentAction(PlaceOrderAction())
            "paytm" -> when (paymentOptions.data.paytmStatus) {
                "Add Money to Paytm" -> {
                    updatePaymentAction(AddMoneyToPaytmAction(paymentOptions.data.paytmDeficit!!))
                    paytmDeficit = paymentOptions.data.paytmDeficit!!
                }
                "Pay Using Paytm" -> updatePaymentAction(PayUsingPaytmAction())
                "Link Paytm" -> updatePaymentAction(LoginToPaytmAction())
            }
        }
    }

    /**
     * Logs the page view first, then sets up the toolbar, list and observers. The click listener
     * uses the two wallet dialogs assigned further down, which is fine because it runs only on a
     * later click.
     */
    override fun initViews(bundle: Bundle?) {
        onReturnFromBackground()
        val navigationBarView = navigationBar
        // Back arrow runs onBackPressed; the other toolbar controls are hidden and a single title
        // is shown.
        navigationBarView.findViewById<ImageView>(R.id.backArrow).setOnClickListener { onBackPressed() }
        navigationBarView.findViewById<ImageView>(R.id.wishListButton).visibility = View.GONE
        navigationBarView.findViewById<ImageView>(R.id.cartButton).visibility = View.GONE
        navigationBarView.findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
        navigationBarView.findViewById<ImageView>(R.id.searchButton).visibility = View.GONE
        navigationBarView.findViewById<TextView>(R.id.singleTitle).text = getString(R.string.choose_payment_method)
        paymentOptionsAdapter = PaymentOptionsAdapter(this)

        chooseMethodRecyclerView.adapter = paymentOptionsAdapter

        viewModel.loading.observe(this, Observer {
            it?.let { setLoaderVisible(it) }
        })

        // Asserts the wrapper is non-null. A null or empty list shows a toast and closes the
        // screen. Otherwise the first option is selected before the list is filled, so a button
        // action is set as soon as options appear.
        viewModel.paymentOptions.observe(this, Observer {
            val paymentOptions = it!!.data
            if (paymentOptions.isNullOrEmpty()) {
                AppUtils.showShortGreyToast(
                    this,
                    "Currently not serviceable at this Pincode"
                )
                finish()
            } else {
                // The Razorpay flag and the Paytm total are taken from the first option's payload,
                // whatever option is selected later.
                paymentOptionsResponse = paymentOptions[0].data
                //make sure 1st payment option is always selected
                onPaymentOptionSelected(paymentOptions[0])
                paymentOptionsAdapter.dataList.addAll(paymentOptions)
                paymentOptionsAdapter.notifyDataSetChanged()
            }
        })

        // Records the action at click time so a later change of selection does not reroute the
        // pending result.
        paymentAction.setOnClickListener {
            requestedAction = currentAction
            // Online payment passes a gateway string to buildPaymentOrder, while cash on delivery
            // and Paytm pay pass an empty one. Add money goes to addMoneyToPaytm with the stored
            // deficit instead of placing an order.
            when (currentAction) {
                is LoginToPaytmAction -> paytmPhoneNumberEnterDialog.show()
                is MakePaymentAction -> {
                    // Needs paymentOptionsResponse and its razorPayEnabled to be non-null.
                    paymentGatewayKey = if (paymentOptionsResponse?.razorPayEnabled!!) {
                        resources.getString(R.string.PAYMENT_GATEWAY_RAZORPAY)
                    } else {
                        resources.getString(R.string.PAYMENT_GATEWAY_CCAVENUE)
                    }
                    viewModel.placeOrder(
                        AppUtils.buildPaymentOrder(
                            selectedPaymentOption,
                            this,
                            paymentGatewayKey
                        )
                    )
                }
                is PlaceOrderAction -> viewModel.placeOrder(
                    AppUtils.buildPaymentOrder(
                        selectedPaymentOption,
                        this, ""
                    )
                )
                is AddMoneyToPaytmAction -> viewModel.addMoneyToPaytm(
                    paytmDeficit,
                    it.context,
                    selectedPaymentOption
                )
                is PayUsingPaytmAction -> viewModel.placeOrder(
                    AppUtils.buildPaymentOrder(
                        selectedPaymentOption,
                        this, ""
                    )
                )
            }
        }

        // A result that arrives while the route is LoginToPaytmAction matches no branch and gets
        // no handling here.
        viewModel.orderPlaced.observe(this, Observer {
            // Routing depends on the action that was current when the order was requested, so
            // changing the selection while a request is in flight does not change which branch
            // handles the response.
            when (requestedAction ?: currentAction) {
                is PlaceOrderAction -> {
                    viewModel.loading.value = false
                    paymentModeKey = resources.getString(R.string.PAYMENT_MODE_COD)
                    // Cash on delivery is tracked with a zero amount and opens the confirmation
                    // screen with "cod" as its type.
                    EventTracker(this).trackOrderPlaced(
                        viewModel.getUserId(),
                        selectedPaymentOption.type,
                        it!!.data!!.orderId!!,
                        it.data!!,
                        ZERO
                    )
                    startActivity(
                        OrderPlacedActivity.createIntent(
                            this,
                            it.data!!.orderId,
                            ZERO.toString(),
                            "cod",
                            null
                        )
                    )
                }
                is MakePaymentAction -> {
                    viewModel.loading.value = false
                    // Picks the screen by the same flag used on click: Razorpay opens
                    // RazorpayPaymentActivity, otherwise the CCAvenue web view. Both branches need
                    // a non-null result with non-null data.
                    if (paymentOptionsResponse?.razorPayEnabled!!) {
                        paymentGatewayKey =
                                resources.getString(R.string.PAYMENT_GATEWAY_RAZORPAY)
                        startActivity(
                            RazorpayPaymentActivity.createOrderPlacedIntent(
                                this,
                                "",
                                it!!.data!!,
                                viewModel.getUserId(),
                                it.data?.totalAmount.toString(),
                                selectedPaymentOption.type,
                                ZERO,
                                null
                            )
                        )
                    } else {
                        paymentGatewayKey = resources.getString(R.string.PAYMENT_GATEWAY_CCAVENUE)
                        startActivity(
                            PaymentWebViewActivity.newIntent(
                                this,
                                it!!.data!!,
                                viewModel.getUserId(),
                                selectedPaymentOption.type,
                                ZERO,
                                null
                            )
                        )
                    }
                    // Tracking uses the gateway key just set in this branch, so the event matches
                    // the screen that was opened.
                    paymentModeKey = resources.getString(R.string.PAYMENT_MODE_PAYMENT_GATEWAY)
                    EventTracker(this).trackPaymentMade(
                        paymentModeKey,
                        paymentGatewayKey,
                        it!!.data?.totalAmount.toString(),
                        ""
                    )
                    // OrderPlacedActivity is started in this branch as well, after the gateway
                    // screen.
                    startActivity(
                        OrderPlacedActivity.createIntent(
                            this,
                            it.data!!.orderId,
                            it.data?.totalAmount.toString(),
                            selectedPaymentOption.type,
                            null
                        )
                    )
                }
                is AddMoneyToPaytmAction -> {
                    // The add-money result hides the loader and opens the confirmation screen
                    // without a tracking event.
                    viewModel.loading.value = false
                    startActivity(
                        OrderPlacedActivity.createIntent(
                            this,
                            it!!.data!!.orderId,
                            it.data?.totalAmount.toString(),
                            selectedPaymentOption.type,
                            null
                        )
                    )
                }
                is PayUsingPaytmAction -> {
                    // The wallet payment is tracked with a zero amount before the loader is hidden
                    // and the confirmation screen opens.
                    paymentModeKey = resources.getString(R.string.PAYMENT_MODE_PAYTM_WALLET)
                    EventTracker(this).trackOrderPlaced(
                        viewModel.getUserId(),
                        selectedPaymentOption.type,
                        it!!.data!!.orderId!!,
                        it.data!!,
                        ZERO
                    )
                    viewModel.loading.value = false
                    startActivity(
                        OrderPlacedActivity.createIntent(
                            this,
                            it.data!!.orderId,
                            it.data?.totalAmount.toString(),
                            selectedPaymentOption.type,
                            null
                        )
                    )

                }
            }
        })

        // Every emission is tracked as a failed order for the selected type; the emitted value is
        // not read.
        viewModel.transactionStatus.observe(this, Observer {
            EventTracker(this).trackOrderFailed(
                viewModel.getUserId(),
                selectedPaymentOption.type
            )
        })

        val confirmPaytmDialog = ConfirmPaytmDialog(this).apply {
            onInteracted = object : ConfirmPaytmDialog.ConfirmPaytmListener {
                override fun onCancel() {
                }

                override fun onPayNow() {
                }
            }
        }

        val noAccountDialog = NoAccountLinkedDialog(this).apply {
            onInteracted = object : NoAccountListener {
                override fun onConfirmed() {
                }
            }
        }

        val lowBalanceDialog = LowBalanceDialog(this).apply {
            onInteracted = object : LowBalanceDialog.LowBalanceListener {
                override fun onCancel() {
                }

                override fun onPayNow() {
                }
            }
        }

        val errorFundAddingDialog = ErrorFundAddingDialog(this).apply {
            onInteracted = object : ErrorFundAddingDialog.ErrorFundAddingListener {
                override fun onCancel() {
                }

                override fun onPayNow() {
                }
            }
        }

        // Cancel only dismisses. Submitting stores the number and requests an OTP, and the dialog
        // stays open until the otpResult observer closes it.
        paytmPhoneNumberEnterDialog = PhoneNumberDialog(this).apply {
            listener = object : PhoneNumberDialog.InteractionListener {
                override fun onCancel() {
                    paytmPhoneNumberEnterDialog.dismiss()
                }

                override fun onPayNow(number: String) {
                    paytmPhoneNumber = number
                    viewModel.sendPaytmOtp(number)
                }
            }
        }


        // Submitting the OTP sends the wallet total for validation, which needs
        // paymentOptionsResponse and totalPaytmPaymentPrice to be non-null; resend reuses the
        // stored phone number.
        enterPaytmOTPDialog = OtpDialog(this).apply {
            onInteracted = object : OtpListener {
                override fun onOtpSubmitted(number: String) {
                    viewModel.verifyOtpAndGetPaytmBalance(
                        number,
                        PayTmValidate(paymentOptionsResponse?.totalPaytmPaymentPrice!!)
                    )
                }

                override fun onResendRequested() {
                    viewModel.sendPaytmOtp(paytmPhoneNumber)
                }
            }
        }

        // On any OTP result the phone dialog is replaced by the OTP dialog, with the number shown
        // as its subtitle.
        viewModel.otpResult.observe(this, Observer {
            paytmPhoneNumberEnterDialog.dismiss()
            enterPaytmOTPDialog.show()
            enterPaytmOTPDialog.setSubtitle(paytmPhoneNumber)
        })

        // Passes possibly null data; onPaytmAccountInfo asserts it is non-null.
        viewModel.paytmAccountInfo.observe(this, Observer {
            onPaytmAccountInfo(it?.data)
        })
    }

    /**
     * Sets the label before storing the action, so button text and click behaviour always change
     * together. A deficit of 49.50 reads "Add ₹49.50 to make payment", since BigDecimal keeps its
     * scale in toString.
     */
    fun updatePaymentAction(action: PaymentAction) {
        paymentAction.text = action.label
        if (action is AddMoneyToPaytmAction) {
            paymentAction.text = "Add ₹${action.paytmDeficit} to make payment"
        }
        currentAction = action
    }

    /**
     * Closes the OTP dialog and then acts on the deficit's sign. Positive switches to adding money
     * and marks the Paytm rows as low balance. Zero switches to paying with Paytm. A negative
     * value leaves the action unchanged.
     */
    private fun onPaytmAccountInfo(paytmAccountInfo: PaytmAccountInfo?) {
        enterPaytmOTPDialog.dismiss()
        // The > operator on BigDecimal uses compareTo, so 0.00 does not count as positive.
        if (paytmAccountInfo!!.paytmDeficit > ZERO) {
            paytmDeficit = paytmAccountInfo.paytmDeficit
            updatePaymentAction(AddMoneyToPaytmAction(paytmDeficit))
            //update adapter
            paymentOptionsAdapter.dataList.map {
                // Only rows of type "paytm" get the low balance text and flag; other rows are left
                // as they are.
                if (it.type == "paytm") {
                    it.description =
                        "Low Balance. Add ₹${paytmDeficit} more in your account to make payment"
                    it.paytmLowbalance = true
                }
            }
            // Redraws the list so the changed Paytm row text is shown.
            paymentOptionsAdapter.notifyDataSetChanged()
            updatePaymentAction(AddMoneyToPaytmAction(paytmDeficit))
        } else if (paytmAccountInfo.paytmDeficit.compareTo(ZERO) == 0) {
            //can pay using paytm
            updatePaymentAction(PayUsingPaytmAction())
        }
    }

    /**
     * Also called from initViews, so the page view is logged on first display as well as on
     * return. The current error label goes with the page view before it is cleared, and any
     * exception is reported rather than thrown.
     */
    override fun onReturnFromBackground() {
        try {
            // Set before logging so logPageView and the error reporter's action receive this
            // page's name and an empty parameter map.
            pageName = "REACT_BUYER_PAYMENT_OPTIONS"
            pendingParams = HashMap()
            analytics.logPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = null
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }
    override fun getLayoutRes(): Int {
        return R.layout.activity_choose_payment_method
    }

    /**
     * Pauses UXCam screen recording before super.onResume on every resume of this screen.
     */
    override fun onResume() {
        val screenNames = UxCamTracker.screenNames
        UXCam.pauseScreenRecording()
        super.onResume()
    }

    override fun onSessionCleared() {

    }

    /**
     * label is the default button text; AddMoneyToPaytmAction also carries its deficit. A new
     * instance is made on every change and matched with is, so instances are never compared by
     * identity.
     */
    sealed class PaymentAction(val label: String) {

        class PlaceOrderAction : PaymentAction("Place order")

        class MakePaymentAction : PaymentAction("Make Payment")

        class AddMoneyToPaytmAction(val paytmDeficit: BigDecimal) : PaymentAction("Add to make payment")

        class PayUsingPaytmAction : PaymentAction("Pay using Paytm")

        class LoginToPaytmAction : PaymentAction("Login to Paytm")
    }
}
