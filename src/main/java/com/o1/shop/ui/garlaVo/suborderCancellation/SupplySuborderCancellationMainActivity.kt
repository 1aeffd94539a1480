/*
 * Screen where the user picks a reason to cancel a supply suborder, or a whole held order, and
 * submits it. createIntent packs the suborder, caller and tab name, and initViews reads them back
 * and asks the view model for the suborder details. observeViewModel binds loading, reasons,
 * success and details to the views, and the reason adapter reports each pick through
 * onSuborderAction. The last reason in the list needs a non-blank comment before the button is
 * enabled. On submit, the caller decides between cancelling the whole order and cancelling only
 * the suborder, which is also logged to analytics.
 */
package com.o1.shop.ui.garlaVo.suborderCancellation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.cancelPreventTip.CancelPreventTipsActivity
import com.o1.shop.ui.view.CustomTextView
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder

import app.ui.base.BaseActivity
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.isNullOrBlankString
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.supply.cancelreason.Reason as CancellationReason
import app.supply.cancelreason.ReasonAdapter
import suborders.cancel.CancellationResultObserver
import suborders.cancel.CloseActivityListener
import suborders.cancel.SuborderActionListener
import suborders.cancel.SuborderCancellationViewModel

import kotlinx.android.synthetic.main.activity_supply_suborder_cancellation_main.*

import java.util.HashMap
import com.google.firebase.crashlytics.FirebaseCrashlytics

class SupplySuborderCancellationMainActivity :
    BaseActivity<SuborderCancellationViewModel>(), SuborderActionListener {

  companion object {
    @JvmStatic
    fun createIntent(context: Context, suborder: SupplySuborder, callFrom: String?,
        tabName: String?): Intent {
      val intent = Intent(context, SupplySuborderCancellationMainActivity::class.java)
      intent.putExtra("SUBORDER_ID", suborder)
      intent.putExtra("CALLED_FROM", callFrom)
      tabName?.let {
        intent.putExtra("TAB_NAME", it)
      }
      return intent
    }

    /**
     * Means no reason has been picked yet; updateSubmitButton checks for the same value as the
     * literal -1.
     */
    private const val DEFAULT_INDEX = -1
  }

  /**
   * Set whenever the reasons list arrives; index reasonsCount - 1 marks the reason that needs a
   * comment, for example index 4 of 5 reasons.
   */
  private var reasonsCount = 0
  /**
   * Public so SuborderCancellationObserver can read it for its analytics event.
   */
  var tabName = ""
  private var selectedReason: String? = null
  private var selectedIndex: Int = DEFAULT_INDEX
  /**
   * Set from the suborder in initViews and read by SuborderCancellationObserver for its broadcast
   * and event.
   */
  var orderId: Long? = null
  private var calledFrom: String? = null

  override fun injectComponent(activityComponent: ActivityComponent) {
    // Assumes the component is also a ViewModelComponent; any other kind fails this cast.
    val schedulerProvider =
      (activityComponent as ViewModelComponent).appComponent.provideActivitySchedulerProvider()
    val compositeDisposable = activityComponent.appComponent.provideActivityCompositeDisposable()

    val garlaVoRepository = activityComponent.provideGarlaVoRepository()
    val networkErrorMapper = activityComponent.appComponent.provideNetworkErrorMapper()
    viewModel = SuborderCancellationViewModel(schedulerProvider, compositeDisposable,
      garlaVoRepository, networkErrorMapper)
  }

  @SuppressLint("SetTextI18n")
  override fun observeViewModel() {
    super.observeViewModel()
    // Index 0 makes the observer toggle the loader.
    viewModel.loadingLiveData.observe(this, SuborderCancellationObserver(0, this))

    //to load the reasons in the recyclerview from suborder cancellation viewmodel
    viewModel.reasonsLiveData.observe(this, Observer {
      // Each reason string starts unselected, and a null list gives an empty one.
      val reasonList = ArrayList<CancellationReason>().also { list ->
        it?.forEach { itemText -> list.add(CancellationReason(itemText, false)) }
      }
      findViewById<RecyclerView>(R.id.cancellationReasons).apply {
        layoutManager = LinearLayoutManager(this.context)
        // Updated before the adapter is set, so onSuborderAction compares picks against the list
        // now shown.
        reasonsCount = reasonList.size
        adapter = ReasonAdapter(this@SupplySuborderCancellationMainActivity.lifecycle, reasonList,
          this@SupplySuborderCancellationMainActivity)
      }
    })

    // Index 1 makes the observer log, broadcast and finish on success.
    viewModel.successLiveData.observe(this, SuborderCancellationObserver(1, this))
    // for showing order details
    viewModel.suborderLiveData.observe(this, Observer {
      Glide.with(this).load(it?.productImageUrl).into(garlaVoSuborderImage)
      findViewById<TextView>(R.id.productName).text = it?.productName
      garlaVoSuborderStatus.text = it?.suborderStatus
      garlaVoOrderStatusCard.setCardBackgroundColor(

          when (it?.suborderStatus) {
        "ORDERED" -> ContextCompat.getColor(this, R.color.warm_grey_3)
        "SHIPPED" -> ContextCompat.getColor(this,
          R.color.warm_grey_3)
        "DELIVERED" -> ContextCompat.getColor(this, R.color.green)
        "RETURN" -> ContextCompat.getColor(this,
          R.color.warm_grey_3)
        "CANCELED" -> ContextCompat.getColor(this, R.color.red)
        else -> ContextCompat.getColor(this, R.color.warm_grey_3)
      })

      val suborderDetailString = StringBuilder().apply {
        // The bullet and variant are added only when the description is not "", so price 499 and
        // variant "Red" give "₹499  •  Red".
        val productVariantDesString =
          if (it?.productVariantDesc != "") StringBuilder(
            "  \u2022  ").append(
              it?.productVariantDesc).toString()
          else ""
        append("\u20B9")
        append(it?.totalPrice)
        append(productVariantDesString)
      }
      findViewById<TextView>(R.id.priceAndVariant).text = suborderDetailString.toString()
      // Registered inside the details observer, so cancel results are handled with the loaded
      // suborder.
      viewModel.cancelLiveData.observe(this,
        CancellationResultObserver(this, it))
    })
  }

  override fun initViews(savedInstanceState: Bundle?) {

    // Logs the page view on first entry as well as on each return from background.
    onReturnFromBackground()
    val navigationBar = findViewById<View>(R.id.navigationBar)
    navigationBar.findViewById<ImageView>(R.id.backArrow)
        .setOnClickListener(
            CloseActivityListener(this))
    val layoutDoubleTitle = navigationBar.findViewById<LinearLayout>(R.id.doubleTitleContainer)
    layoutDoubleTitle.visibility = View.GONE
    val imgsearchbtn = navigationBar.findViewById<ImageView>(R.id.searchButton)
    imgsearchbtn.visibility = View.GONE
    val imgMenu = navigationBar.findViewById<ImageView>(R.id.wishListButton)
    imgMenu.visibility = View.GONE
    val imgCardView = navigationBar.findViewById<ImageView>(R.id.cartButton)
    imgCardView.visibility = View.GONE
    val singleTitle = navigationBar.findViewById<TextView>(R.id.singleTitle)
    singleTitle.text = getString(R.string.select_reason_for_cancellation)
    // The cast throws if the suborder extra is missing.
    val suborder = intent?.getParcelableExtra<SupplySuborder>(
        "SUBORDER_ID") as SupplySuborder
    val suborderId = suborder.suborderId
    orderId = suborder.orderId
    val suborderStatus = suborder.suborderStatus
    val margin = suborder.margin
    val productCode = suborder.productCode
    val productId = suborder.productId
    // The suborder margin is filled into the tip message.
    tvCancellationMsg.text = resources.getString(R.string.cancel_tip_msg, margin)
    // The button starts inert until onSuborderAction enables it.
    bottom_button.apply {
      text = getString(R.string.please_provide_reason)
      background = ContextCompat.getDrawable(this@SupplySuborderCancellationMainActivity,
        R.drawable.button_bg_white_four)
      isClickable = false
      isFocusable = false
    }
    calledFrom = intent?.getStringExtra("CALLED_FROM")
    if (intent != null && intent.hasExtra("TAB_NAME")) {
      tabName = (intent.getStringExtra("TAB_NAME"))
    }
    findViewById<CustomTextView>(R.id.tvShowTips).setOnClickListener {
      val tipsSuborderId = suborderId!!
      val tipsIntent = Intent(this, CancelPreventTipsActivity::class.java)
      tipsIntent.putExtra("SUBORDER_ID", tipsSuborderId)
      startActivity(tipsIntent)
    }
    viewModel.loadSuborderDetails(suborderId!!)

    // Each edit reruns the check, but it only acts when the last reason is picked.
    comments.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        updateSubmitButton()
      }

      override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
      ) {
      }

      override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
      ) {
      }
    })

    /**
     * CTA sending the selected reason, cancelling either the held order or the suborder
     */
    bottom_button.setOnClickListener {
      val reason = selectedReason
      val comment = comments.text.toString()
      // These checks run on tap, apart from the button state. Here "Others" needs a non-empty
      // comment, and whitespace counts as non-empty.
      if (reason == null) {
        Toast.makeText(applicationContext, "Please select a reason", Toast.LENGTH_SHORT).show()
      } else if (reason == "Others" && comment == "") {
        Toast.makeText(applicationContext, "Please enter comments", Toast.LENGTH_SHORT).show()
      } else {
        /**
         * Cancel complete order on click of order cancellation final reason
         */
        when {
          // A case-insensitive match on the caller picks cancelling the whole held order. That
          // path logs no analytics here.
          calledFrom?.let { caller ->
            caller.equals("HoldSupplyOrderDetailsFragment", ignoreCase = true)
          } == true -> {
            viewModel.cancelCompleteOrder(orderId!!, reason, comment)
          }
          else -> {
            // The request is issued first, so a failure in the analytics below does not stop it.
            viewModel.cancelSupplySuborder(suborderId!!, reason, comment)
            val pageName = "SUPPLY_SUBORDER_DETAILS"
            try {
              val eventPropertiesMap = HashMap<String, Any>()
              eventPropertiesMap["PAGE_NAME"] = pageName
              eventPropertiesMap["ORDER_ID"] = orderId.toString()
              eventPropertiesMap["SUB_ORDER_ID"] = suborderId.toString()
              eventPropertiesMap["SUBORDER_STATUS"] = suborderStatus
                ?: ""
              eventPropertiesMap["PRODUCT_CODE"] =
                productCode ?: ""
              eventPropertiesMap["PRODUCT_ID"] = (productId ?: 0L).toString()
              eventPropertiesMap["CANCELATION_REASON"] = reason
              val analyticsTracker = AnalyticsTracker.getInstance(this)
              analyticsTracker
                  .sendEvent("CANCEL_SUBORDER_SUBMITTED",
                      analyticsTracker.convertToJSONObject(eventPropertiesMap),
                      true)
              /**
               * Also reports the cancellation to the app analytics manager
               */
              if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER",
                    "Please initialize the AppAnalyticsManager in Application file")
              }
              val appAnalyticsManager = AppAnalyticsManager.instance
              appAnalyticsManager!!.trackEvent(
                  AnalyticsEvent("CANCELLED_ORDER").apply {
                    eventProperties = eventPropertiesMap
                  })
            } catch (e: Exception) {
              FirebaseCrashlytics.getInstance().recordException(e)
            }
          }
        }
      }
    }
  }

  /**
   * Acts only when the last reason is picked. For example, with 5 reasons, index 4 and comment "
   * ", the button is disabled and asks for a comment.
   */
  private fun updateSubmitButton() {
    if (selectedIndex != -1 && selectedIndex == reasonsCount - 1) {
      val getReason = comments.text.toString()
      val enable = !isNullOrBlankString(getReason)
      setActionButtonState(enable,
          if (enable) R.string.cancel_order else R.string.please_provide_comment)
    }
  }

  /**
   * Keeps the background, clickability, focus and label in step for both states.
   */
  private fun setActionButtonState(enable: Boolean, resString: Int) {
    val buttonBackgroundDrawable = if (enable)
      ContextCompat.getDrawable(this@SupplySuborderCancellationMainActivity,
          R.drawable.button_blue_background)
    else
      ContextCompat.getDrawable(this@SupplySuborderCancellationMainActivity,
          R.drawable.button_bg_white_four)
    bottom_button.apply {
      background = buttonBackgroundDrawable
      isClickable = enable
      isFocusable = enable
      text = resources.getString(resString)
    }
  }

  /**
   * Called by ReasonAdapter on a pick. Any reason other than the last enables the button at once,
   * while the last one waits on the comment.
   */
  override fun onSuborderAction(reason: CancellationReason, index: Int) {
    selectedReason = reason.text
    selectedIndex = index
    if (index == reasonsCount - 1)
      updateSubmitButton()
    else
      setActionButtonState(true, R.string.cancel_order)
  }

  override fun getLayoutRes() = R.layout.activity_supply_suborder_cancellation_main

  override fun onSessionCleared() {}

  /**
   * Resets the page name and params, then logs a page view. Any failure goes to
   * AnalyticsErrorReporter instead of crashing the screen.
   */
  override fun onReturnFromBackground() {
    try {
      pageName = "SUPPLY_SUBORDER_CANCELLATION"
      pendingParams = HashMap()
      analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
      AnalyticsErrorReporter.action = pageName
    } catch (e: Exception) {
      AnalyticsErrorReporter.reportException(e)
    }
  }
}
