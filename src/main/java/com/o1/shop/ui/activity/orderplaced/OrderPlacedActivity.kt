/*
 * Shows the order-success screen after checkout. It logs page-view analytics, cancels the
 * abandoned-cart reminder, and fills in the delivery date and a bank-account prompt from the
 * shared lastOrderResponse. Four buttons are wired through ActionClickListener. Sharing to the
 * buyer goes through a storage-permission check, then sendOrderToWhatsApp, which shows a progress
 * dialog and opens a wa.me link after a one-second Handler delay while setting
 * returnedFromWhatsApp; when onResume sees that flag it loads every product image with Glide into
 * ShareImageTarget objects that share one list and counter. lastOrderResponse lives in the
 * companion object, is read with !! on several paths and is cleared in onDestroy.
 */
package com.o1.shop.ui.activity.orderplaced

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.catalog.data.StorePreferencesRepository as UserRepository
import app.di.ActivityComponent
import app.di.DaggerActivityComponent
import app.factory.logAnalyticsEvent
import app.ui.base.PermissionActivity
import app.cart.adapter.CartRepository
import orderplaced.CartResponseConsumer
import orderplaced.DialogKeyListener
import orderplaced.DiscardingConsumer
import orderplaced.ErrorConsumer
import orderplaced.FailureConsumer
import orderplaced.OrderPlacedClickListener
import orderplaced.OrderPlacedViewModel
import orderplaced.RatingsConsumer
import orderplaced.ShareImageTarget
import orderplaced.ThrowableConsumer
import app.payment.dialog.OrderPlacer as PaymentRepository
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.util.EventTracker
import app.util.ViewModelFactory
import app.network2.NetworkErrorMapper as NetworkHelper
import g.a.a.h.scheduler.SchedulerProvider
import com.bumptech.glide.Glide
import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.services.AbandonCartJobService
import com.o1.shop.services.WAGradOptInPopupWorker
import com.o1.shop.ui.bankDetails.BankDetailsActivity
import com.o1.shop.ui.happinessscore.HappinessScoreActivity
import com.o1.shop.ui.mainFeed.MainFeedActivity
import com.o1.shop.ui.garlaVo.GarlaVoMainActivity
import com.o1.shop.ui.view.CustomTextView
import com.melvevia.client.remote.response.PlayStoreRatingsResponse
import com.ixneto.cart.CartResponse
import com.ixneto.cart.OrderPlacedResponse
import com.uxcam.UXCam
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import java.net.URLEncoder

class OrderPlacedActivity : PermissionActivity<OrderPlacedViewModel>() {

  /**
   * Share progress dialog, replaced on each share attempt and on each return from WhatsApp;
   * onStop, onDestroy and the non-WhatsApp branch of onResume all dismiss it.
   */
  var progressDialog: Dialog? = null
  /**
   * Carries the delayed WhatsApp launch; every pending callback is removed by the dialog's back
   * key, onStop and onDestroy, so any of these cancels a launch that has not yet run.
   */
  val handler = Handler()
  /**
   * Filled from the ratings response, forced to false in navigateToMainFeed once the opt-in worker
   * request exists, and passed on to MainFeedActivity as an extra.
   */
  var showRatingsPopup: Boolean = false
  /**
   * Becomes true only when the delayed launch actually opens WhatsApp; onResume uses it to choose
   * between starting the image downloads and simply dismissing the dialog. The dialog's back key
   * and onDestroy reset it.
   */
  var returnedFromWhatsApp: Boolean = false

  /**
   * Called from initViews here; builds and sends the payment-success page view, the order-page
   * view and the cart-to-order funnel, each inside try blocks so analytics errors never reach the
   * caller.
   */
  override fun onReturnFromBackground() {
    try {
      pageName = "REACT_BUYER_PAYMENT_SUCCESS"
      val currentEventParams = HashMap<String, Any>()
      // pendingParams takes the map reference before any entry is added, so it ends up pointing at
      // the same fully filled map.
      pendingParams = currentEventParams
      currentEventParams["CHECKOUT_STATUS"] = "SUCCESS"


      // Maps the stored auto-select option to a variant label, for example "paytm" becomes
      // "order_flow_variant_B"; any value outside the three listed, however spelled, falls to
      // "control_group".
      currentEventParams["AUTO_SELECTION_PAYMENT_OPTION"] = when (AppUtils.getAutoSelectPaymentOption(this)) {
        "onlinepayment" -> "order_flow_variant_A"
        "paytm" -> "order_flow_variant_B"
        "none" -> "order_flow_variant_C"
        else -> "control_group"
      }
      // The reporter's label is read here before it is reset to null below, so a pending label
      // travels with exactly one page view.
      analytics.trackPageView(pageName, currentEventParams, AnalyticsErrorReporter.label)
      analytics.pushSourcePageName("REACT_BUYER_PAYMENT_SUCCESS")
      AnalyticsErrorReporter.action = pageName
      AnalyticsErrorReporter.label = null

      val orderPlacedResponse = lastOrderResponse
      // True only when a response exists and its eddDate is non-empty; a null response reports
      // "No".
      val hasEdd = orderPlacedResponse != null && orderPlacedResponse.eddDate.isNullOrEmpty().not()

      //OrderPage Viewed
      val properties = HashMap<String, Any>()
      properties["PAGE_NAME"] = "ORDER_SUCCESS_PAGE"
      properties["EDD_AVAILABLE"] = if (hasEdd) "Yes" else "No"
      // A separate try keeps a failure in this event from skipping the funnel tracking that
      // follows.
      try {
        val analyticsHelper = AnalyticsTracker.getInstance(this)
        analyticsHelper.sendEvent("PAGE_VIEWED", analyticsHelper.buildEventProperties(properties), true)
        val eventNameMap = hashMapOf("eventName" to "PAGE_VIEWED")
        logAnalyticsEvent(this, Gson().toJson(eventNameMap), Gson().toJson(properties))
      } catch (e: Exception) {
        AnalyticsErrorReporter.reportException(e)
      }

      //Trackers
      val cartItems = (intent.getParcelableExtra("CART") as CartResponse).cartItems
      if (cartItems != null) {
        val eventTracker = EventTracker(this)
        eventTracker.trackCartToOrderFunnel(cartItems, userId.toString(), storeId.toString(), pageName)
      }

    } catch (e: Exception) {
      AnalyticsErrorReporter.reportException(e)
    }
  }

  /**
   * Pulls shared dependencies from the application component and the payment and cart repositories
   * from the activity component; the factory lambda runs only when the provider holds no
   * OrderPlacedViewModel for that owner yet.
   */
  override fun injectComponent(activityComponent: ActivityComponent) {
    val component = activityComponent as DaggerActivityComponent
    val activityModule = component.activityModule
    val schedulerProvider: SchedulerProvider = component.applicationComponent.schedulerProvider()
    val compositeDisposable: CompositeDisposable = component.applicationComponent.compositeDisposable()
    val networkHelper: NetworkHelper = component.applicationComponent.networkHelper()
    val userRepository: UserRepository = component.applicationComponent.userRepository()
    val paymentRepository: PaymentRepository = component.getPaymentRepository()
    val cartRepository: CartRepository = component.getCartRepository()
    val viewModelFactory = ViewModelFactory(OrderPlacedViewModel::class) {
      OrderPlacedViewModel(schedulerProvider, compositeDisposable, networkHelper, application, userRepository,
          paymentRepository, cartRepository)
    }
    viewModel = ViewModelProvider(activityModule.activity, viewModelFactory).get(OrderPlacedViewModel::class.java)
  }

  override fun observeViewModel() {
    super.observeViewModel()
    // Only records the popup flag; a null emission leaves the previous value in place.
    viewModel.ratingsLiveData.observe(this, Observer<PlayStoreRatingsResponse> { showRatingsResponse ->
      showRatingsResponse?.let {
        showRatingsPopup = it.showRatingsPopup
      }
    })
  }

  override fun initViews(savedInstanceState: Bundle?) {
    toolbar = findViewCached(R.id.new_toolbar) as Toolbar
    setupToolbar(toolbar, this, R.layout.layout_top_toolbar_white, 0)
    (findViewCached(R.id.titleToolbar) as CustomTextView).visibility = View.GONE
    (findViewCached(R.id.backButton) as ImageView).setOnClickListener(OrderPlacedClickListener(this))

    // Runs the analytics after the toolbar is set up and reads lastOrderResponse, so that field
    // has to be set before this screen starts.
    onReturnFromBackground()
    // The order empties the cart: its reminder is dropped.
    FirebaseJobDispatcher(GooglePlayDriver(this)).cancel(AbandonCartJobService::class.java.name)

    // Request the Play Store ratings popup details for the current user
    val orderPlacedViewModel = viewModel
    // Throws if no user id is stored.
    val currentUserId = orderPlacedViewModel.userRepository.getUserId()!!
    // Subscribed on the io scheduler without observeOn, so RatingsConsumer and ErrorConsumer run
    // on a background thread; the disposable is kept in the view model's composite.
    orderPlacedViewModel.compositeDisposable.add(orderPlacedViewModel.paymentRepository.networkService
        .getPlayStoreRatingsPopupDetails(currentUserId)
        .subscribeOn(Schedulers.io())
        .subscribe(RatingsConsumer(orderPlacedViewModel), ErrorConsumer(orderPlacedViewModel)))

    val socialShare = findViewCached(R.id.button_share_order_updates) as MaterialButton
    // Action codes: 0 share, 1 bank details, 2 your orders, 3 happiness score; ActionClickListener
    // handles no other code.
    socialShare.setOnClickListener(ActionClickListener(0, this))

    // With no stored response this whole block is skipped and the layout's default visibility
    // stays.
    lastOrderResponse?.let {
      // Date title and value are hidden together when no delivery date exists; the text is also
      // blanked.
      if (it.eddDate.isNullOrEmpty()) {
        (findViewCached(R.id.txt_order_placed_date_title) as CustomTextView).visibility = View.GONE
        (findViewCached(R.id.txt_order_placed_date_value) as CustomTextView).visibility = View.GONE
        (findViewCached(R.id.txt_order_placed_date_value) as CustomTextView).text = ""
      } else {
        (findViewCached(R.id.txt_order_placed_date_title) as CustomTextView).visibility = View.VISIBLE
        (findViewCached(R.id.txt_order_placed_date_value) as CustomTextView).visibility = View.VISIBLE
        (findViewCached(R.id.txt_order_placed_date_value) as CustomTextView).text = it.eddDate
      }

      val accountStatus = it.bankAccountStatus
      // Matching ignores case, so "VERIFIED" hides the prompt and "Rejected" shows the update
      // wording; null or any other status, such as "pending", shows the add wording with no icon.
      when {
        accountStatus != null && accountStatus.equals("verified", true) -> {
          (findViewCached(R.id.constraint_add_bank_details_container)).visibility = View.GONE
        }
        accountStatus != null && accountStatus.equals("rejected", true) -> {
          (findViewCached(R.id.constraint_add_bank_details_container)).visibility = View.VISIBLE
          (findViewCached(R.id.txt_add_account_title) as CustomTextView).text = getString(R.string.bank_account_rejected)
          (findViewCached(R.id.txt_add_account_title) as CustomTextView).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_account_rejected, 0, 0, 0)
          (findViewCached(R.id.button_add_account) as MaterialButton).text = getString(R.string.update)
        }
        else -> {
          (findViewCached(R.id.constraint_add_bank_details_container)).visibility = View.VISIBLE
          (findViewCached(R.id.txt_add_account_title) as CustomTextView).text = getString(R.string.add_you_bank_details)
          (findViewCached(R.id.txt_add_account_title) as CustomTextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
          (findViewCached(R.id.button_add_account) as MaterialButton).text = getString(R.string.add)
        }
      }

    }

    val addOrUpdateAccountButton = findViewCached(R.id.button_add_account) as MaterialButton
    addOrUpdateAccountButton.setOnClickListener(ActionClickListener(1, this))

    val trackOrderButton = findViewCached(R.id.button_your_orders) as MaterialButton
    trackOrderButton.setOnClickListener(ActionClickListener(2, this))

    val shareExperience = findViewCached(R.id.button_tell_us) as AppCompatButton
    shareExperience.setOnClickListener(ActionClickListener(3, this))

  }

  /**
   * requestCode is ignored, so any granted result starts the share, and lastOrderResponse must
   * still be set at that point.
   */
  override fun onPermissionResult(requestCode: Int, isGranted: Boolean) {
    if (isGranted)
      sendOrderToWhatsApp(lastOrderResponse!!)
    else
      AppUtils.showShortGreyToast(this, getString(R.string.inform_customer_permission_denied_message))
  }

  /**
   * Starts a cart refresh for the current store, then replaces the whole task with the main feed
   * and finishes this screen.
   */
  fun navigateToMainFeed() {

    // Refresh the cart for the current store
    val orderPlacedViewModel = viewModel
    val currentStoreId = orderPlacedViewModel.userRepository.getStoreId()!!
    // The refresh request stays in the view model's composite; its result arrives through
    // CartResponseConsumer or FailureConsumer on an io thread.
    orderPlacedViewModel.compositeDisposable.add(orderPlacedViewModel.cartRespository.networkService
        .getAllCartItems(currentStoreId, true)
        .subscribeOn(Schedulers.io())
        .subscribe(CartResponseConsumer(orderPlacedViewModel), FailureConsumer(orderPlacedViewModel)))

    // Once the opt-in worker request has been created, the ratings popup is suppressed whatever
    // the server returned.
    if (WAGradOptInPopupWorker.workerOneTimeRequestCreated)
      showRatingsPopup = false

    val intent = Intent(this, MainFeedActivity::class.java)
    // NEW_TASK with CLEAR_TASK drops this screen and everything below it, so back from the feed
    // cannot return here.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    intent.putExtra("SHOW_PLAYSTORE_RATING_POPUP", showRatingsPopup)
    startActivity(intent)
    finish()
  }

  fun sendOrderToWhatsApp(orderPlacedResponse: OrderPlacedResponse) {

    // Either the business or the consumer WhatsApp package is enough; with neither installed only
    // a toast is shown.
    if (!AppUtils.isPackageInstalled(this, "com.whatsapp.w4b")
        && !AppUtils.isPackageInstalled(this, "com.whatsapp")) {
      AppUtils.showShortGreyToast(this, getString(R.string.oops_whatsapp_is_not_installed_on_your_phone))
      return
    }

    // The informed call is made only when an order id exists; its result is discarded and errors
    // go to ThrowableConsumer.
    orderPlacedResponse.orderId?.let {
      val orderId = it.toLong()
      val orderPlacedViewModel = viewModel
      orderPlacedViewModel.compositeDisposable.add(orderPlacedViewModel.paymentRepository.networkService
          .customerInformed(orderPlacedViewModel.userRepository.getUserId()!!, orderId)
          .subscribeOn(Schedulers.io())
          .subscribe(DiscardingConsumer, ThrowableConsumer(orderPlacedViewModel)))
    }

    val hasEdd = orderPlacedResponse.eddDate.isNullOrEmpty().not()

    //Inform buyer Button Click
    val properties = HashMap<String, Any>()
    properties["ACTION_NAME"] = "INFORM_BUYER"
    properties["EDD_AVAILABLE"] = if (hasEdd) "Yes" else "No"
    try {
      val analyticsHelper = AnalyticsTracker.getInstance(this)
      analyticsHelper.sendEvent("USER_PERFORMED_ACTION", analyticsHelper.buildEventProperties(properties), true)
      val eventNameMap = hashMapOf("eventName" to "USER_PERFORMED_ACTION")
      logAnalyticsEvent(this, Gson().toJson(eventNameMap), Gson().toJson(properties))
    } catch (e: Exception) {
      AnalyticsErrorReporter.reportException(e)
    }

    // The dialog is sized by the image count, so productImageUrls has to be non-null on this path.
    progressDialog = AppUtils.showShareProgressDialog(this, 0, 111, orderPlacedResponse.productImageUrls!!.size)
    progressDialog!!.show()
    // The listener returns true for every key, so all keys are consumed; back also clears the
    // return flag and removes the pending launch, so WhatsApp never opens.
    progressDialog?.setOnKeyListener { _, keyCode, _ ->
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        returnedFromWhatsApp = false
        progressDialog?.dismiss()
        handler.removeCallbacksAndMessages(null)
      }
      true
    }

    val shareMessage = orderPlacedResponse.orderSuccessShareMessage
    // The message is also placed on the clipboard as well as carried in the link.
    AppUtils.copyToClipboard(shareMessage, this)
    // URLEncoder uses form encoding, so "Hi there" becomes "Hi+there".
    val encodedUrl = URLEncoder.encode(shareMessage, "UTF-8")

    // A number of exactly ten characters gets "91" prefixed, so "1234567890" becomes
    // wa.me/911234567890; any other length is used as it stands.
    val whatsAppConstStringUrl = "https://wa.me/${if (orderPlacedResponse.buyerPhone!!.length == 10) "91" else ""}" +
        "${orderPlacedResponse.buyerPhone}?text=$encodedUrl"

    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(whatsAppConstStringUrl))
    // If nothing can handle the link, no launch is scheduled and the dialog stays up until back or
    // onStop.
    if (intent.resolveActivity(packageManager) != null) {
      // Open WhatsApp after a one-second delay
      handler.postDelayed({
        progressDialog?.dismiss()
        // Set just before the launch so that the next onResume starts the image step.
        returnedFromWhatsApp = true
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(whatsAppConstStringUrl)))
      }, 1000)
    }
  }

  /**
   * Back always leads to the main feed, not to the previous screen.
   */
  override fun onBackPressed() {
    navigateToMainFeed()
  }

  override fun onDestroy() {
    if (progressDialog != null) {
      returnedFromWhatsApp = false
      progressDialog!!.dismiss()
      progressDialog = null
    }
    // Clears the shared response, so any later read with !! in this class fails until it is set
    // again.
    lastOrderResponse = null
    handler.removeCallbacksAndMessages(null)
    super.onDestroy()
  }

  override fun onResume() {
    super.onResume()

    // On return from WhatsApp, one Glide bitmap load is started per image URL; every
    // ShareImageTarget gets the same list and a counter that starts at the URL count, for example
    // 3 for three URLs.
    if (returnedFromWhatsApp) {
      // Throws if the shared response was cleared while WhatsApp was open.
      val orderPlacedResponse = lastOrderResponse!!

      if (orderPlacedResponse.productImageUrls.isNullOrEmpty().not()) {
        progressDialog = AppUtils.showShareProgressDialog(this, 1, 111, orderPlacedResponse.productImageUrls!!.size)
        // DialogKeyListener replaces the inline back handling used while waiting for the launch.
        progressDialog?.setOnKeyListener(DialogKeyListener(this))

        progressDialog?.show()

        val current = ArrayList<Uri>()
        val counter = Ref.IntRef()
        counter.element = orderPlacedResponse.productImageUrls!!.size

        orderPlacedResponse.productImageUrls!!.forEach { url ->
          Glide.with(this)
            .asBitmap()
            .load(url)
            .into(ShareImageTarget(this, current, counter, orderPlacedResponse))
        }
      }

    } else {
      // Any normal resume dismisses a leftover dialog and hides the loader.
      progressDialog?.dismiss()
      setLoaderVisible(false)
    }

    // Screen recording is resumed on every resume, on both branches.
    UXCam.resumeScreenRecording()

  }

  /**
   * Leaving the screen within the one-second delay cancels the pending WhatsApp launch;
   * returnedFromWhatsApp is not changed here.
   */
  override fun onStop() {
    super.onStop()
    progressDialog?.dismiss()
    handler.removeCallbacksAndMessages(null)
  }

  /**
   * target is typed Any and cast to OrderPlacedActivity in each branch, so it must always be that
   * activity.
   */
  class ActionClickListener(private val action: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
      when (action) {
        0 -> {
          // With no product images the share click does nothing.
          if (lastOrderResponse?.productImageUrls.isNullOrEmpty().not()) {
            // The same request code 11 is used for the check and the request; onPermissionResult
            // then ignores the code.
            if (AppUtils.hasPermission(target as OrderPlacedActivity, 11))
              target.sendOrderToWhatsApp(lastOrderResponse!!)
            else
              (target as OrderPlacedActivity).requestPermissionsCompat(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 11)

          }
        }

        // Branches 1–3 log the action, start the main feed as a fresh cleared task, put the
        // destination screen on top of it, then finish this one; the feed has to start first so
        // that back from the destination lands on the feed.
        1 -> {
          trackEvent(target as OrderPlacedActivity, "FILL_ACCOUNT_DETAILS")
          val intent = MainFeedActivity.Intents.createFeedIntent(target)
          intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
          target.startActivity(intent)
          target.startActivity(BankDetailsActivity.createIntent(target))
          target.finish()
        }

        2 -> {
          trackEvent(target as OrderPlacedActivity, "TRACK_ORDER")
          val intent = MainFeedActivity.Intents.createFeedIntent(target)
          intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
          target.startActivity(intent)
          target.startActivity(GarlaVoMainActivity.createIntent(target))
          target.finish()
        }

        3 -> {
          trackEvent(target as OrderPlacedActivity, "GIVE_HAPPINESS_SCORE")
          val intent = MainFeedActivity.Intents.createFeedIntent(target)
          intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
          target.startActivity(intent)
          target.startActivity(HappinessScoreActivity.createIntent(target, "ORDER_PLACED"))
          target.finish()
        }
        else -> throw NullPointerException()
      }
    }
  }

  override fun getLayoutRes(): Int {
    return R.layout.activity_order_placed
  }

  /**
   * Nothing is done when the session is cleared.
   */
  override fun onSessionCleared() {}

  /**
   * Created on the first lookup; maps a view id to the view found for it.
   */
  var viewCache: HashMap<Int, View>? = null

  /**
   * The first call for an id searches the layout and stores the result; later calls return the
   * stored view without searching again.
   */
  fun findViewCached(resId: Int): View {
    if (viewCache == null) {
      viewCache = HashMap()
    }
    val viewMapping = viewCache!![resId]
    if (viewMapping == null) {
      val view = findViewById<View>(resId)
      viewCache!![resId] = view
      return view
    }

    return viewMapping
  }

  companion object {

    /**
     * Process-wide, so the static ActionClickListener and every instance of this activity read the
     * same order; it is cleared in onDestroy.
     */
    var lastOrderResponse: OrderPlacedResponse? = null

    /**
     * Sends the action both through AnalyticsTracker and logAnalyticsEvent with the same
     * properties; any exception is reported, not thrown.
     */
    fun trackEvent(context: OrderPlacedActivity, event: String) {
      val currentEventParams = HashMap<String, Any>()
      currentEventParams["PAGE_NAME"] = "REACT_BUYER_PAYMENT_SUCCESS"
      currentEventParams["ACTION_NAME"] = event

      try {
        val analyticsHelper = AnalyticsTracker.getInstance(context)
        analyticsHelper.sendEvent("USER_PERFORMED_ACTION", analyticsHelper.buildEventProperties(currentEventParams), true)
        val eventNameMap = hashMapOf("eventName" to "USER_PERFORMED_ACTION")
        logAnalyticsEvent(context, Gson().toJson(eventNameMap), Gson().toJson(currentEventParams))
      } catch (e: Exception) {
        AnalyticsErrorReporter.reportException(e)
      }

    }

    /**
     * Every argument becomes an extra of the same upper-case name; CART is added only for a
     * non-null cart, and onReturnFromBackground reads that extra.
     */
    fun createIntent(context: Context, orderId: Long?, totalAmount: String?,
                     paymentMode: String, cartResponse: CartResponse?): Intent {
      val intent = Intent(context, OrderPlacedActivity::class.java)
      intent.putExtra("ORDER_ID", orderId)
      intent.putExtra("TOTAL_AMOUNT", totalAmount)
      intent.putExtra("PAYMENT_MODE", paymentMode)
      cartResponse?.let {
        intent.putExtra("CART", it)
      }
      return intent
    }
  }
}
