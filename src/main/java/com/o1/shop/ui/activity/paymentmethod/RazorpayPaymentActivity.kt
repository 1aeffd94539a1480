/*
 * Runs a Razorpay checkout for several calling screens and sends the outcome back to them. The
 * caller name in the "activityName" extra picks one of four flows: placing an order from an
 * address screen, a BelvoDex recharge, a CTW ad recharge, or a custom theme payment from an order
 * list. initViews reads that flow's extras into the fields, builds an RzpJsonObject payload and
 * opens Checkout. Razorpay then calls onPaymentSuccess or onPaymentError, which match activityName
 * again to choose the result. The companion builders write the extras each flow reads; UXCam
 * recording is paused in onResume and resumed by each helper that ends a flow.
 */
package com.o1.shop.ui.activity.paymentmethod

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.ui.base.BaseActivity
import app.payment.dialog.RazorpayPaymentRepository
import app.payment.dialog.RazorpayPaymentViewModel
import androidx.fragment.app.Fragment
import app.store.ui.OrderListFragment
import app.store.ui.OrderTabFragment as OrderListFragment2
import app.util.AnalyticsErrorReporter
import app.util.AppUtils
import app.util.EventTracker
import app.util.ViewModelFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.o1.dash101.R
import com.o1.shop.ui.activity.orderplaced.OrderPlacedActivity
import com.o1.shop.ui.activity.transactionfailure.TransactionFailureActivity
import com.ixneto.CTWInitiatePaymentResponse
import com.ixneto.cart.CartResponse
import com.ixneto.cart.OrderPlacedResponse
import com.ixneto.premiumfeatures.RzpJsonObject
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import com.uxcam.UXCam
import java.math.BigDecimal

/**
 * Implements PaymentResultWithDataListener so the Checkout opened here reports back through
 * onPaymentSuccess and onPaymentError.
 */
class RazorpayPaymentActivity :
  BaseActivity<RazorpayPaymentViewModel>(),
  PaymentResultWithDataListener {

  /**
   * Set only by the add-address flows; finishWithOrderPlaced dereferences it with !!, so a
   * successful order payment needs the "ORDER" extra.
   */
  private var order: OrderPlacedResponse? = null
  /**
   * Bundle.getLong gives 0 when "StoreID" is absent, so events are then tracked under store 0.
   */
  private var storeId: Long = 0
  /**
   * Starts as "" but is replaced by getString("PaymentType"), which is null when the extra is
   * absent; both order exit helpers apply !! to it.
   */
  private var paymentType: String? = ""
  /**
   * Read only in the BelvoDex flows and sent to cancelBelvoDexRecharge when the payment fails.
   */
  private var belvoDexPaymentId: Long = 0
  /**
   * Read only in the order-list flows; sent to cancelCustomThemePayment on failure and returned as
   * CUSTOM_THEME_RAZORPAY_ID on success.
   */
  private var customThemePaymentId: Long = 0
  /**
   * Whole-unit amount wrapped with BigDecimal.valueOf for the recharge payloads, e.g. 500 becomes
   * BigDecimal 500.
   */
  private var rechargeAmount: Long = 0
  /**
   * Passed as the first RzpJsonObject argument in the recharge flows, the slot the order flow
   * fills with razorpayOrderid, and returned as CTW_RAZORPAY_ID on CTW and custom theme success.
   */
  private var razorpayId: String? = ""
  /**
   * Compared case-insensitively in initViews, onPaymentError, onPaymentSuccess and
   * onReturnFromBackground, so all four must keep the same set of names.
   */
  private var activityName: String = ""
  private var razorpayNotes: String? = ""

  /* CTW Payment related values */
  private var paymentResponse: CTWInitiatePaymentResponse? = null

  /**
   * Builds the view model from the parent component's shared helpers; ViewModelProvider keyed on
   * the activity reuses an existing instance and calls the factory lambda only when none exists.
   */
  override fun injectComponent(activityComponent: ActivityComponent) {
    val component = activityComponent as ViewModelComponent
    val activityModule = component.activityModule
    val schedulerProvider = component.parent.schedulerProvider()
    val compositeDisposable = component.parent.compositeDisposable()
    val networkHelper = component.parent.networkHelper()
    val userRepository = component.parent.userRepository()
    val razorpayPaymentRepository = RazorpayPaymentRepository(component.parent.networkService())
    val factory = ViewModelFactory(RazorpayPaymentViewModel::class) {
      RazorpayPaymentViewModel(
        schedulerProvider,
        compositeDisposable,
        networkHelper,
        userRepository,
        razorpayPaymentRepository
      )
    }
    viewModel = ViewModelProvider(activityModule.activity, factory).get(RazorpayPaymentViewModel::class.java)
  }

  override fun getLayoutRes(): Int {
    return R.layout.activity_razorpay
  }

  override fun observeViewModel() {
    super.observeViewModel()
    viewModel.loading.observe(
      this,
      Observer {
        // Only a non-null false value closes the screen, returning CANCELED_RESULT_CODE with
        // IS_RAZORPAY_PAYMENT_RESULT set to false; true and null are ignored.
        if (it != null && !it) {
          backToOriginScreen(it)
        }
      }
    )
  }

  override fun initViews(savedInstanceState: Bundle?) {
    // Preloading lets Checkout get its resources ready before open is called further down.
    Checkout.preload(applicationContext)
    // The cast throws if "activityName" is missing, so every companion builder puts it.
    activityName = intent.getSerializableExtra("activityName") as String
    // Must come after activityName is read, because it checks for the UserAddressActivity caller.
    onReturnFromBackground()
    // A name matching no branch opens no checkout, and the screen stays open with no result set.
    when {
      activityName.equals(
        "UserAddressActivity",
        ignoreCase = true
      ) || activityName.equals(
        "NewUserAddressActivity",
        ignoreCase = true
      ) || activityName.equals(
        "AddEditNewAddressActivity",
        ignoreCase = true
      ) -> {
        /* Add-address flow: read the placed order and its payment details */
        val bundle = intent.extras
        bundle?.let {
          order = it.getParcelable("ORDER")
          paymentType = it.getString("PaymentType")
          storeId = it.getLong("StoreID")
        }
        // If the extras are missing, order stays null and the payload is built from null fields.
        openOrderCheckout(order)
      }
      activityName.equals(
        "BelvoDexRechargeFullActivity",
        ignoreCase = true
      ) ||
          activityName.equals(
            "BelvoDexActivity",
            ignoreCase = true
          ) -> {
        val bundle = intent.extras
        bundle?.let {
          rechargeAmount = it.getLong("RechargeAmount")
          storeId = it.getLong("StoreID")
          razorpayId = it.getString("razorpayId")
          belvoDexPaymentId = it.getLong("belvoDexPaymentId")
          razorpayNotes = it.getString("razorpay_notes")
        }
        // The no-argument openCheckout picks its description from activityName, so this flow gets
        // the shipping credits text.
        openCheckout()
      }
      activityName.equals(
        "CTWPaymentStepFragment",
        ignoreCase = true
      ) -> {
        val bundle = intent.extras
        bundle?.let {
          rechargeAmount = it.getLong("ctwRechargeAmount")
          razorpayId = it.getString("razorpayId")
          paymentResponse = it.getParcelable("paymentResponse")
        }

        // The !! operators throw when either extra is missing; startForCTWResult puts both.
        openCheckout(paymentResponse!!, razorpayId!!)
      }
      activityName.equals(
        OrderListFragment2.TAG,
        ignoreCase = true
      ) ||
          activityName.equals(
            OrderListFragment.TAG,
            ignoreCase = true
          ) -> {
        val bundle = intent.extras
        bundle?.let {
          rechargeAmount = it.getLong("RechargeAmount")
          storeId = it.getLong("StoreID")
          razorpayId = it.getString("razorpayId")
          customThemePaymentId = it.getLong("customThemePaymentId")
          razorpayNotes = it.getString("razorpay_notes")
        }
        openCheckout()
      }
    }
  }

  /**
   * Logs the raw Razorpay error to Crashlytics, tracks a failed order, then replaces this screen
   * with TransactionFailureActivity.
   */
  private fun handleRazorpayFailure(errorCode: Int, response: String, paymentData: PaymentData) {
    FirebaseCrashlytics.getInstance()
      .log("Payment to razorpay failed with erroCode: $errorCode, response: $response, paymentData: $paymentData")
    EventTracker(this).trackOrderFailed(storeId, paymentType!!)
    startActivity(Intent(this, TransactionFailureActivity::class.java))
    finish()
    UXCam.resumeScreenRecording()
  }

  /**
   * Tracks the order and opens OrderPlacedActivity with the order id, a whole-number total and the
   * payment mode; unlike the other exit helpers it does not call finish().
   */
  private fun finishWithOrderPlaced() {
    val cartResponse = intent.getParcelableExtra<CartResponse>("CART")
    val creditAmount =
      if (cartResponse != null && cartResponse.creditsApplied) cartResponse.totalCreditsAvailable else BigDecimal.ZERO
    EventTracker(this).trackOrderPlaced(
      storeId, paymentType!!, order?.orderId!!, order!!,
      creditAmount ?: BigDecimal.ZERO
    )

    val marginAmount = intent.getSerializableExtra("MarginAmount") as BigDecimal?

    var totalAmount: BigDecimal? = null
    // Example: totalAmount 1499.50 plus margin 100.75 gives 1600.25. Without a margin, or with a
    // null order total, totalAmount stays null.
    if (marginAmount != null) {
      totalAmount = order!!.totalAmount?.add(marginAmount)
    }
    val orderId = order?.orderId
    // ROUND_DOWN drops the fraction, so 1600.25 becomes "1600"; a null total gives the string
    // "null", because toString on a nullable returns that.
    val totalAmountText = totalAmount?.setScale(0, BigDecimal.ROUND_DOWN).toString()
    val paymentMode = paymentType!!
    /* invoke Order placed activity */
    val orderPlacedIntent = Intent(this, OrderPlacedActivity::class.java)
    orderPlacedIntent.putExtra("ORDER_ID", orderId)
    orderPlacedIntent.putExtra("TOTAL_AMOUNT", totalAmountText)
    orderPlacedIntent.putExtra("PAYMENT_MODE", paymentMode)
    // The cart is forwarded only when the caller supplied one.
    if (cartResponse != null) {
      orderPlacedIntent.putExtra("CART", cartResponse)
    }
    startActivity(orderPlacedIntent)
    UXCam.resumeScreenRecording()
  }

  /**
   * Returns RESULT_OK with only the result flag, since the BelvoDex callers need no payment id
   * back.
   */
  private fun finishWithRechargeSuccess() {
    val intent2 = Intent()
    intent2.putExtra("IS_RAZORPAY_PAYMENT_RESULT", true)
    setResult(Activity.RESULT_OK, intent2)
    finish()
    UXCam.resumeScreenRecording()
  }

  /**
   * Returns both the Razorpay id and the custom theme payment id so the order list can match the
   * payment.
   */
  private fun finishWithCustomThemeSuccess(razorPayId: String?) {
    val returnIntent = Intent()
    returnIntent.putExtra("IS_RAZORPAY_PAYMENT_RESULT", true)
    returnIntent.putExtra("CTW_RAZORPAY_ID", razorPayId)
    returnIntent.putExtra("CUSTOM_THEME_RAZORPAY_ID", customThemePaymentId)
    setResult(Activity.RESULT_OK, returnIntent)
    finish()
    UXCam.resumeScreenRecording()
  }

  /**
   * Same as the custom theme result but without CUSTOM_THEME_RAZORPAY_ID, matching what
   * startForCTWResult documents.
   */
  private fun finishWithAdRechargeSuccess(razorPayId: String?) {
    val returnIntent = Intent()
    returnIntent.putExtra("IS_RAZORPAY_PAYMENT_RESULT", true)
    returnIntent.putExtra("CTW_RAZORPAY_ID", razorPayId)
    setResult(Activity.RESULT_OK, returnIntent)
    finish()
    UXCam.resumeScreenRecording()
  }

  /**
   * Builds the order payload from the placed order: Razorpay order id, total, an "OrderId: n"
   * description and the order notes, plus the user's contact details and app name.
   */
  private fun openOrderCheckout(orderResponse: OrderPlacedResponse?) {
    val activity: Activity = this
    val checkout = Checkout()
    try {
      val phone = AppUtils.getUserPhone(activity)
      val email = AppUtils.getUserEmail(activity)
      with(checkout) {
        // Only this order checkout calls setKeyID; the recharge checkouts below do not.
        setKeyID("RAZORPAY_KEY_ID")
        setFullScreenDisable(true)
        setImage(R.drawable.ic_logo)

        val payload = RzpJsonObject(
          orderResponse?.razorpayOrderid,
          orderResponse?.totalAmount,
          "OrderId: " + orderResponse?.orderId,
          orderResponse?.notes,
          email,
          phone,
          getString(com.ixneto.R.string.app_name)
        )

        val options = payload.rzpJsonObject
        checkout.open(activity, options)
      }
    } catch (e: Exception) {
      FirebaseCrashlytics.getInstance().recordException(e)
    }
  }

  /**
   * Shared by the BelvoDex and order-list flows; they differ only in description, notes and which
   * id field was filled by initViews.
   */
  private fun openCheckout() {
    val activity: Activity = this
    val checkout = Checkout()
    val razorPayDescription: String
    if (activityName.equals(
        OrderListFragment2.TAG,
        ignoreCase = true
      ) || activityName.equals(
        OrderListFragment.TAG, ignoreCase = true
      )
    ) {
      // Order-list payments show the razorpay_id string resource with the id substituted; every
      // other caller of this method gets the fixed recharge text.
      razorPayDescription = String.format(getString(R.string.razorpay_id), razorpayId)
    } else {
      razorPayDescription = "Shipping Credits Recharge"
    }
    try {
      with(checkout) {
        setFullScreenDisable(true)
        setImage(R.drawable.ic_logo)

        val totalAmount = BigDecimal.valueOf(rechargeAmount)

        val payload = RzpJsonObject(
          razorpayId,
          totalAmount,
          razorPayDescription,
          razorpayNotes,
          AppUtils.getUserEmail(activity),
          AppUtils.getUserPhone(activity),
          getString(com.ixneto.R.string.app_name)
        )

        val options = payload.rzpJsonObject
        checkout.open(activity, options)
      }
    } catch (e: Exception) {
      FirebaseCrashlytics.getInstance().recordException(e)
    }
  }

  /**
   * CTW variant: takes the notes from the initiate-payment response instead of an intent extra,
   * and uses a fixed description.
   */
  private fun openCheckout(paymentResponse: CTWInitiatePaymentResponse, razorpayId: String) {
    val activity: Activity = this
    val checkout = Checkout()
    val razorPayDescription = "CTW_AD_RECHARGE"
    try {
      with(checkout) {
        setFullScreenDisable(true)
        setImage(R.drawable.ic_logo)

        val payload = RzpJsonObject(
          razorpayId,
          BigDecimal.valueOf(rechargeAmount),
          razorPayDescription,
          paymentResponse.notes,
          AppUtils.getUserEmail(activity),
          AppUtils.getUserPhone(activity),
          getString(com.ixneto.R.string.app_name)
        )

        val options = payload.rzpJsonObject
        checkout.open(activity, options)
      }
    } catch (e: Exception) {
      FirebaseCrashlytics.getInstance().recordException(e)
    }
  }

  override fun onPaymentError(errorCode: Int, response: String, paymentData: PaymentData) {
    /* Order flows report the failure; recharge flows cancel the pending payment */
    if (activityName.equals(
        "UserAddressActivity",
        ignoreCase = true
      )
    ) {
      handleRazorpayFailure(errorCode, response, paymentData)
    } else if (activityName.equals(
        "NewUserAddressActivity",
        ignoreCase = true
      )
    ) {
      handleRazorpayFailure(errorCode, response, paymentData)
    } else if (activityName.equals(
        "AddEditNewAddressActivity",
        ignoreCase = true
      )
    ) {
      handleRazorpayFailure(errorCode, response, paymentData)
    } else if (activityName.equals(
        "BelvoDexRechargeFullActivity",
        ignoreCase = true
      )
    ) {
      // These branches do not call finish(); the loading observer in observeViewModel is the shown
      // path that closes the screen with a canceled result.
      viewModel.cancelBelvoDexRecharge(belvoDexPaymentId)
    } else if (activityName.equals(
        "BelvoDexActivity",
        ignoreCase = true
      )
    ) {
      viewModel.cancelBelvoDexRecharge(belvoDexPaymentId)
    } else if (activityName.equals(
        "CTWPaymentStepFragment",
        ignoreCase = true
      )
    ) {
      // CTW failure closes at once with the canceled result code and IS_RAZORPAY_PAYMENT_RESULT
      // false.
      backToOriginScreen(false)
    } else if (activityName.equals(
        OrderListFragment2.TAG,
        ignoreCase = true
      )
    ) {
      // Both order-list tags cancel the pending custom theme payment by its id read in initViews.
      viewModel.cancelCustomThemePayment(customThemePaymentId)
    } else if (activityName.equals(
        OrderListFragment.TAG,
        ignoreCase = true
      )
    ) {
      viewModel.cancelCustomThemePayment(customThemePaymentId)
    }
  }

  /**
   * The flag is written as IS_RAZORPAY_PAYMENT_RESULT, so callers receive false from both the
   * observer and the CTW error branch.
   */
  private fun backToOriginScreen(isLoading: Boolean) {
    val returnIntent = Intent()
    returnIntent.putExtra("IS_RAZORPAY_PAYMENT_RESULT", isLoading)
    setResult(CANCELED_RESULT_CODE, returnIntent)
    finish()
    UXCam.resumeScreenRecording()
  }

  /**
   * Picks the exit helper by caller name; a name matching no branch leaves the screen open with no
   * result.
   */
  override fun onPaymentSuccess(response: String?, paymentData: PaymentData) {
    if (activityName.equals(
        "UserAddressActivity",
        ignoreCase = true
      )
    ) {
      finishWithOrderPlaced()
    } else if (activityName.equals(
        "NewUserAddressActivity",
        ignoreCase = true
      )
    ) {
      finishWithOrderPlaced()
    } else if (activityName.equals(
        "AddEditNewAddressActivity",
        ignoreCase = true
      )
    ) {
      finishWithOrderPlaced()
    } else if (activityName.equals(
        "BelvoDexRechargeFullActivity",
        ignoreCase = true
      )
    ) {
      finishWithRechargeSuccess()
    } else if (activityName.equals(
        "BelvoDexActivity",
        ignoreCase = true
      )
    ) {
      finishWithRechargeSuccess()
    } else if (activityName.equals(
        "CTWPaymentStepFragment",
        ignoreCase = true
      )
    ) {
      // Returns the razorpayId read from the intent, not an id from the Razorpay response.
      finishWithAdRechargeSuccess(razorpayId)
    } else if (activityName.equals(
        OrderListFragment2.TAG,
        ignoreCase = true
      )
    ) {
      finishWithCustomThemeSuccess(razorpayId)
    } else if (activityName.equals(
        OrderListFragment.TAG,
        ignoreCase = true
      )
    ) {
      finishWithCustomThemeSuccess(razorpayId)
    }
  }

  override fun onResume() {
    // Paused on every resume, and each exit helper resumes it.
    UXCam.pauseScreenRecording()
    super.onResume()
  }

  override fun onReturnFromBackground() {
    try {
      // Also stored in pageName and pendingParams, then passed to trackPageView with the label
      // last saved in AnalyticsErrorReporter, which is cleared after use.
      pageName = "REACT_BUYER_ONLINE_PAYMENT"
      val properties = HashMap<String, Any>()
      pendingParams = properties
      analytics.trackPageView(pageName, properties, AnalyticsErrorReporter.label)
      AnalyticsErrorReporter.lastPageName = pageName
      AnalyticsErrorReporter.label = null
      // Only the UserAddressActivity caller records the cart-to-order funnel.
      if (activityName.equals("UserAddressActivity", ignoreCase = true)) {
        // The !! throws if no "CART" extra was passed; the catch below reports it rather than
        // crashing the screen.
        val cartItems = intent.getParcelableExtra<CartResponse>("CART")!!.cartItems
        if (cartItems != null) {
          EventTracker(this).trackCartToOrderFunnel(
            cartItems,
            AppUtils.getUserId(this).toString(),
            AppUtils.getStoreId(this).toString(),
            pageName
          )
        }
      }
    } catch (e: Exception) {
      AnalyticsErrorReporter.report(e)
    }
  }

  override fun onSessionCleared() {}

  companion object {
    /**
     * Same value as Activity.RESULT_CANCELED, so callers see a normal cancel.
     */
    const val CANCELED_RESULT_CODE = 0

    /**
     * Extras for the add-address flows; activityName must be one of the three address screen names
     * for initViews to read them.
     */
    @JvmStatic
    fun createOrderPlacedIntent(
      context: Context,
      activityName: String,
      data: OrderPlacedResponse,
      storeId: Long,
      totalAmount: String,
      selectedPaymentType: String,
      marginAmount: BigDecimal,
      cartResponse: CartResponse?
    ): Intent {
      val intent = Intent(context, RazorpayPaymentActivity::class.java)
      intent.putExtra("activityName", activityName)
      intent.putExtra("ORDER", data)
      intent.putExtra("StoreID", storeId)
      intent.putExtra("TotalAmount", totalAmount)
      intent.putExtra("PaymentType", selectedPaymentType)
      intent.putExtra("MarginAmount", marginAmount)
      intent.putExtra("CART", cartResponse)
      return intent
    }

    /**
     * Extras for the order-list flow; activityName must equal one of the two order list TAG
     * values.
     */
    @JvmStatic
    fun createCustomThemePaymentIntent(
      context: Context,
      activityName: String,
      storeId: Long,
      customThemePaymentId: Long,
      razorpayId: String,
      rechargeAmount: Long,
      notes: String
    ): Intent {
      val intent = Intent(context, RazorpayPaymentActivity::class.java)
      intent.putExtra("activityName", activityName)
      intent.putExtra("StoreID", storeId)
      intent.putExtra("razorpayId", razorpayId)
      intent.putExtra("customThemePaymentId", customThemePaymentId)
      intent.putExtra("RechargeAmount", rechargeAmount)
      intent.putExtra("razorpay_notes", notes)
      return intent
    }

    /**
     * Extras for the BelvoDex flows; activityName must be "BelvoDexRechargeFullActivity" or
     * "BelvoDexActivity".
     */
    @JvmStatic
    fun createBelvoDexPaymentIntent(
      context: Context,
      activityName: String,
      storeId: Long,
      belvoDexPaymentId: Long,
      razorpayId: String,
      rechargeAmount: Long,
      notes: String
    ): Intent {
      val intent = Intent(context, RazorpayPaymentActivity::class.java)
      intent.putExtra("activityName", activityName)
      intent.putExtra("StoreID", storeId)
      intent.putExtra("razorpayId", razorpayId)
      intent.putExtra("belvoDexPaymentId", belvoDexPaymentId)
      intent.putExtra("RechargeAmount", rechargeAmount)
      intent.putExtra("razorpay_notes", notes)
      return intent
    }

    /**
     * Opens the Razorpay checkout for a click-to-WhatsApp ads payment from a fragment; the result
     * comes back to the fragment under request code 321, with "IS_RAZORPAY_PAYMENT_RESULT" and
     * "CTW_RAZORPAY_ID" on success. className must be "CTWPaymentStepFragment" for the CTW branch.
     */
    fun startForCTWResult(
      fragment: Fragment,
      context: Context,
      className: String,
      ctwRechargeAmount: BigDecimal,
      paymentResponse: CTWInitiatePaymentResponse,
      razorpayId: String
    ) {
      val intent = Intent(context, RazorpayPaymentActivity::class.java)
      intent.putExtra("activityName", className)
      // toLong drops any fraction, e.g. 250.75 becomes 250, which is the amount shown to Checkout.
      intent.putExtra("ctwRechargeAmount", ctwRechargeAmount.toLong())
      intent.putExtra("paymentResponse", paymentResponse)
      intent.putExtra("razorpayId", razorpayId)
      fragment.startActivityForResult(intent, 321)
    }

  }
}
