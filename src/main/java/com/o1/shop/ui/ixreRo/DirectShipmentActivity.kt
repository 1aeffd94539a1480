/*
 * Runs the screen where a seller fills in a direct shipment and then moves on to choose courier
 * options. The form is drawn by DirectShipmentAdapter in a RecyclerView. Its rows report edits as
 * local broadcasts, which actionReceiver writes into DirectShipmentViewModel before calling
 * validateForm. validationResult then enables or disables the select-courier button. A click
 * either submits the customer email first or places the order directly. A successful orderResult
 * logs analytics and starts IxreRoShippingOptionsActivity with the order, pickup, RTO and customer
 * data. Address and category pickers return through onActivityResult, keyed by request code.
 */
package com.o1.shop.ui.ixreRo

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.o1.dash101.R
import com.o1.shop.ui.activity.BuyerAddressIxreRoActivity
import com.o1.shop.ui.activity.PickupAddressActivity
import com.o1.shop.ui.view.CustomFontButton
import com.melvevia.client.AppClient
import com.ixneto.ShippingAddressRequestModel
import com.ixneto.orders.Order
import com.ixneto.orders.OrderDetails
import com.ixneto.store.PickupAddress
import com.ixneto.store.ProductCategory
import com.ixneto.userprofile.PutUserEmailModel

import kotlinx.android.synthetic.main.activity_direct_shipment.*

import org.parceler.Parcels

import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.ProviderFactories
import app.ui.base.BaseActivity
import app.ui.listeners.BaseActivity.createMandatoryExtras
import app.ixrero.CategoriesCallback
import app.ixrero.CustomerDetailsCallback
import app.ixrero.DirectShipmentViewModel
import app.ixrero.PickupAddressCallback
import app.ixrero.RtoShippersCallback
import app.ixrero.ShipmentCloseListener
import app.ixrero.ShippingSubmitCallback
import app.inventory.widgets.hide
import app.inventory.widgets.show
import app.telrotia.StoreWhitelistedDialog
import app.telrotia.StoreWhitelistedDialogListener as WhitelistDialogListener
import app.util.AnalyticsErrorReporter
import app.util.AppPreferences
import app.util.AppUtils
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform.CLEVER_TAP
import app.analytics.Platform.FACEBOOK
import app.analytics.Platform.FIREBASE
import app.util.OptionalLastDividerItemDecoration as DividerItemDecoration
import app.api.callbacks.DifferentRtoShippersCallback

import java.math.BigDecimal
import java.util.Currency
import java.util.HashMap

/**
 * Implements the whitelist dialog listener so that dismissing the store-whitelisted dialog can
 * close this screen.
 */
class DirectShipmentActivity : BaseActivity<DirectShipmentViewModel>(), WhitelistDialogListener {

    /**
     * Set in injectComponent and read in initViews; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: DirectShipmentAdapter
    /**
     * Stays null until initViews runs, so onResume and onPause use safe calls and do nothing
     * before that.
     */
    private var broadcastManager: LocalBroadcastManager? = null
    /**
     * Filled from categoriesResult; while it is empty, the CALL_CATEGORY_DIALOG broadcast opens no
     * picker.
     */
    private val categories = arrayListOf<ProductCategory>()


    companion object {

        // Builds a bare intent with no extras; all form data is collected on this screen.
        @JvmStatic
        fun createIntent(context: Context) = Intent(context, DirectShipmentActivity::class.java)
    }

    override fun getLayoutRes(): Int = R.layout.activity_direct_shipment

    /**
     * The cast throws ClassCastException if the injected component is not a ViewModelComponent.
     * The adapter gets the activity lifecycle here, before any view exists.
     */
    override fun injectComponent(activityComponent: ActivityComponent) {
        (activityComponent as ViewModelComponent).apply {
            viewModel = createShipmentViewModel()
            layoutManager = ProviderFactories.provideLinearLayoutManager(activityModule)
            adapter = DirectShipmentAdapter(activityModule.activity.lifecycle)

        }
    }

    /**
     * Shares one observer class between two LiveData streams. type 0 shows or hides
     * loadingProgress. type 1 only shows the submit progress bar. Any other type does nothing.
     */
    private class ProgressObserver<T>(
        private val type: Int,
        private val activity: DirectShipmentActivity
    ) : Observer<T> {
        override fun onChanged(t: T) {
            when (type) {
                // The safe cast ignores null values, so a null leaves the current visibility
                // unchanged.
                0 -> (t as? Boolean)?.let {
                    with(activity) {
                        loadingProgress.visibility = if (it) View.VISIBLE else View.GONE
                    }
                }
                // A false value does nothing here; the submit bar is hidden only through
                // hideProgressBar.
                1 -> (t as Boolean).takeIf { it }?.let {
                    with(activity) {
                        direct_ship_progress_bar?.show()
                        global_progress_text.text = getString(R.string.fetching_courier_partners)
                    }
                }
            }
        }
    }

    // Clears the selected pickup or RTO address when it is among the deleted addresses.
    private fun removeSelectedPickupAddress() {
        // Checks each deleted id against the pickup address first and then the RTO address, and
        // returns after the first match. When one id matches both addresses, for example after the
        // RTO was set the same as the pickup, only the pickup is cleared. The view model is
        // revalidated so the button state follows the now-missing address.
        if (AppUtils.getDeletedAddressIds(this).size > 0) {
            for (id in AppUtils.getDeletedAddressIds(this)) {
                if (id == viewModel.pickupAddress?.pickupLocationId) {
                    viewModel.pickupAddress = null
                    viewModel.validateForm()
                    adapter.setPickupAddress(null)
                    return
                } else if (id == viewModel.rtoAddress?.pickupLocationId) {
                    viewModel.rtoAddress = null
                    viewModel.validateForm()
                    adapter.setRtoAddress(null)
                    return
                }
            }
        }
    }

    /**
     * Starts three requests before any observer is attached. The category request falls back to
     * store id 0 when none is stored. The pickup and user-detail requests use !!, so a missing
     * store or user id throws here. The select-courier click listener is also installed in this
     * method rather than in initViews.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.run {

            AppClient.getProductCategories(userRepository.getStoreId() ?: 0L, true, CategoriesCallback(this))
            val storeId = userRepository.getStoreId()
            // postValue delivers the value on the main thread later, so the loading observer
            // registered below still sees true.
            loading.postValue(true)
            AppClient.getPickUpAddresses(storeId!!, PickupAddressCallback(this))
            AppClient.getUserDetails(userRepository.getUserId()!!, CustomerDetailsCallback(this))

            // Joins the RTO address types into one phrase for the warning row. For ["A", "B", "C"]
            // it gives "A, B and C", for two items "A and B", and for one item "A". Index 0 is
            // tested before the last index, so a single item gets no separator. A failed or empty
            // result leaves the warning as it was. A successful result with null data throws at
            // data!!.
            rtoShippersResult.observe(this@DirectShipmentActivity, Observer { resource ->
                resource.takeIf { it.isSuccess }?.let { it.data!! }?.takeIf { it.isNotEmpty() }?.let { item ->

                    val rtoAddress = StringBuilder()

                    item.forEachIndexed { index, rtoAddressType ->

                        rtoAddress.append(
                            when (index) {
                                0 -> ""
                                (item.size - 1) -> " and "
                                else -> ", "
                            }
                        )

                        rtoAddress.append(rtoAddressType)
                    }

                    // The adapter shows this text in its RTO warning row.
                    this@DirectShipmentActivity.adapter.warningText = getString(R.string.rto_address_warning_dynamic, rtoAddress)
                }
            })

            categoriesResult.observe(this@DirectShipmentActivity, Observer { categories ->
                categories?.let {
                    // Each emission is appended to the list already held, and then the whole list
                    // is saved through AppUtils.saveCategories.
                    this@DirectShipmentActivity.categories.addAll(it.elements)
                    AppUtils.saveCategories(this@DirectShipmentActivity, this@DirectShipmentActivity.categories)
                }
            })

            loading.observe(this@DirectShipmentActivity, ProgressObserver<Boolean?>(0, this@DirectShipmentActivity))

            // Only successful results reach the adapter; failures leave the pickup row unchanged.
            pickupAddressResult.observe(this@DirectShipmentActivity, Observer { resource ->
                resource?.takeIf { it.isSuccess }?.data?.run { this@DirectShipmentActivity.adapter.setPickupAddress(this) }
            })

            submitLoading.observe(
                this@DirectShipmentActivity,
                ProgressObserver<Boolean>(1, this@DirectShipmentActivity)
            )

            // A null or failed result hides the submit progress bar. A successful result with null
            // data does nothing, so the bar stays visible.
            orderResult.observe(this@DirectShipmentActivity, Observer { result ->
                if (result != null && result.isSuccess) {
                    result.data?.let { order ->

                        val orderModel = Order()
                        orderModel.orderId = order.orderId
                        val orderDetails = OrderDetails()
                        // The payment mode is the courierPartner value, which is "cod" unless a
                        // DIRECT_SHIP_PAYMENT_OPTION_SELECTED broadcast changed it.
                        orderDetails.orderPaymentMode = viewModel.courierPartner
                        orderDetails.setHasShipmentWeightDisputes(false)
                        val sharedPref = AppPreferences.getInstance(this@DirectShipmentActivity)
                        // Uses an empty string when no GST status has been stored.
                        orderDetails.gstValidationStatus = sharedPref.sharedPreferences.getString("GST_STATUS", "")
                        orderDetails.productName = viewModel.productName
                        orderDetails.productPrice = viewModel.productPrice
                        // Throws if the quantity was never set. The quantity broadcast stores 0
                        // rather than null when its extra is missing.
                        orderDetails.productQuantity = viewModel.productQuantity!!

                        // All four analytics events below share this one property map. VALUE is
                        // the product price the user entered, and Currency.toString gives the
                        // currency code, "INR".
                        val map = hashMapOf(
                            "USER_STORE_ID" to AppUtils.getStoreId(this@DirectShipmentActivity),
                            "USER_STORE_URL" to AppUtils.getStoreUrl(this@DirectShipmentActivity),
                            "VALUE" to orderDetails.productPrice,
                            "PAGE_NAME" to pageName,
                            "fb_order_id" to order.orderId,
                            "fb_currency" to Currency.getInstance("INR").toString()
                        )

                        // First orders send two extra events; every successful order sends
                        // SUCCESSFUL_ORDER_SAAS and StartTrial.
                        if (order.isFirstOrder()) {
                            AppAnalyticsManager.getInstance()!!.trackEvent(
                                AnalyticsEvent("FIRST_ORDER").apply {
                                    eventProperties = map
                                    forPlatforms(FIREBASE)
                                }
                            )

                            AppAnalyticsManager.getInstance()!!.trackEvent(
                                AnalyticsEvent("fb_mobile_add_to_cart").apply {
                                    eventProperties = map
                                    forPlatforms(FACEBOOK)
                                }
                            )
                        }
                        AppAnalyticsManager.getInstance()!!.trackEvent(
                            AnalyticsEvent("SUCCESSFUL_ORDER_SAAS").apply {
                                eventProperties = map
                                forPlatforms(FIREBASE)
                            }
                        )

                        AppAnalyticsManager.getInstance()!!.trackEvent(
                            AnalyticsEvent("StartTrial").apply {
                                eventProperties = map
                                forPlatforms(FACEBOOK)
                            }
                        )

                        val pickupAddress = viewModel.pickupAddress
                        val rtoAddress = viewModel.rtoAddress

                        // Navigation happens only when both the pickup and RTO addresses are set.
                        // Otherwise no screen opens and the submit bar stays visible until
                        // onResume or onStop hides it.
                        pickupAddress?.let { pickup ->
                            rtoAddress?.let { rto ->
                                Intent(this@DirectShipmentActivity, IxreRoShippingOptionsActivity::class.java).apply {
                                    // Falls back to "cod" when no payment option has been chosen.
                                    val paymentOption = viewModel.courierPartner ?: "cod"
                                    val customerDetail = viewModel.customerDetails
                                    // Starts from the base activity's mandatory extras and adds
                                    // the parcel-wrapped models under the keys the shipping
                                    // options screen reads.
                                    val extras = createMandatoryExtras().apply {
                                        putParcelable("BUNDLE_ORDER_MODEL", Parcels.wrap(orderModel))
                                        putParcelable("BUNDLE_ORDER_DETAILS_MODEL", Parcels.wrap(orderDetails))
                                        putParcelable("BUNDLE_PICKUP_ADDRESS_MODEL", Parcels.wrap(pickup))
                                        putParcelable("BUNDLE_RTO_ADDRESS_MODEL", Parcels.wrap(rto))
                                        putString("EXTRA_BUNDLE_SELECTED_PAYMENT_MODEL", paymentOption)
                                        putParcelable("EXTRA_BUNDLE_CUSTOMER_ADDRESS_MODEL", Parcels.wrap(customerDetail))
                                    }
                                    putExtras(extras)
                                    startActivity(this)
                                }
                            }
                        }

                    }
                } else {
                    hideProgressBar()
                }
            })

            // Only a non-blank email sets hasSingleAddress. notifyDataSetChanged redraws every row
            // because this flag changes which row index holds the customer address in
            // onActivityResult.
            customerEmailResult.observe(this@DirectShipmentActivity, Observer { customerEmailResult ->
                customerEmailResult?.takeIf { it.isSuccess }?.data?.takeIf { it.isNotBlank() }?.let { email ->
                    this@DirectShipmentActivity.adapter.run {
                        this.hasSingleAddress = true
                        notifyDataSetChanged()
                    }
                }
            })

            // The pair carries the button label in first and the validity flag in second. The step
            // bar shows 33 when the form is valid and 0 otherwise.
            validationResult.observe(this@DirectShipmentActivity, Observer { result ->
                result.run {
                    with(findViewById<CustomFontButton>(R.id.button_select_courier)) {
                        text = first
                    }
                    with(findViewById<CustomFontButton>(R.id.button_select_courier)) {
                        isClickable = second
                    }
                    with(findViewById<CustomFontButton>(R.id.button_select_courier)) {
                        isEnabled = second
                    }
                    with(findViewById<ProgressBar>(R.id.shipment_progress_bar)) {
                        progress = if (second) 33 else 0
                    }

                    // The text color is white in both branches; only the background drawable tells
                    // valid from invalid.
                    if (second) {
                        findViewById<CustomFontButton>(R.id.button_select_courier).setTextColor(ContextCompat.getColor(this@DirectShipmentActivity, R.color.white))
                        findViewById<CustomFontButton>(R.id.button_select_courier).background =
                            ContextCompat.getDrawable(this@DirectShipmentActivity, R.drawable.button_blue_background)
                    } else {
                        findViewById<CustomFontButton>(R.id.button_select_courier).setTextColor(ContextCompat.getColor(this@DirectShipmentActivity, R.color.white))
                        findViewById<CustomFontButton>(R.id.button_select_courier).background =
                            ContextCompat.getDrawable(this@DirectShipmentActivity, R.drawable.button_bg_white_four)
                    }
                }
            })

            // Every click logs USER_CLICKED_VIEW. The four form events are logged only when the
            // form is valid, and each is sent with an empty property map.
            findViewById<CustomFontButton>(R.id.button_select_courier).setOnClickListener {

                val event = HashMap<String, Any>()
                event["VIEW_TEXT"] = "SELECT_COURIER_PARTNER"

                AppAnalyticsManager.getInstance()!!.trackEvent(
                    AnalyticsEvent("USER_CLICKED_VIEW").apply {
                        eventProperties = event
                        forPlatforms(CLEVER_TAP)
                    }
                )
                this@DirectShipmentActivity.run {
                    if (viewModel.isFormValid()) {
                        val shipmentEvent = HashMap<String, Any>()
                        AppAnalyticsManager.getInstance()!!.trackEvent(
                            AnalyticsEvent("SHIPPING_EMAIL_FILLED").apply {
                                eventProperties = shipmentEvent
                                forPlatforms(CLEVER_TAP)
                            }
                        )

                        val productNameEvent = HashMap<String, Any>()
                        AppAnalyticsManager.getInstance()!!.trackEvent(
                            AnalyticsEvent("USER_ENTERED_PRODUCT_NAME").apply {
                                eventProperties = productNameEvent
                                forPlatforms(CLEVER_TAP)
                            }
                        )

                        val productPriceEvent = HashMap<String, Any>()
                        AppAnalyticsManager.getInstance()!!.trackEvent(
                            AnalyticsEvent("USER_ENTERED_PRODUCT_PRICE").apply {
                                eventProperties = productPriceEvent
                                forPlatforms(CLEVER_TAP)
                            }
                        )

                        val productQuantityEvent = HashMap<String, Any>()
                        AppAnalyticsManager.getInstance()!!.trackEvent(
                            AnalyticsEvent("USER_ENTERED_PRODUCT_QUANTITY").apply {
                                eventProperties = productQuantityEvent
                                forPlatforms(CLEVER_TAP)
                            }
                        )
                        // A non-blank valid email is submitted first, and ShippingSubmitCallback
                        // takes over from there. A non-blank invalid email makes the let return
                        // Unit, so the elvis branch is skipped and nothing else happens. A null or
                        // blank email falls through to the elvis branch, which places the order at
                        // once.
                        viewModel.run {
                            customerEmail?.takeIf { it.isNotBlank() }?.let { email ->
                                if (AppUtils.isValidEmail(email)) {
                                    submitLoading.postValue(true)
                                    AppClient.submitUserEmail(userRepository.getUserId(), PutUserEmailModel(email),
                                        ShippingSubmitCallback(this, email))
                                }
                            } ?: run {
                                // Each !! throws if that field is still null, so this branch
                                // relies on isFormValid having required all six values.
                                val customerDetail = viewModel.customerDetails!!
                                val productName = viewModel.productName!!
                                val productPrice = viewModel.productPrice!!
                                val productQuantity = viewModel.productQuantity!!
                                val courierPartner = viewModel.courierPartner!!
                                val productCategory = viewModel.productCategory!!
                                placeOrder(
                                    customerDetail,
                                    productName,
                                    productPrice,
                                    productQuantity,
                                    courierPartner,
                                    productCategory
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs the page view through onReturnFromBackground and resets the step bar to 0.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        onReturnFromBackground()
        navigationBar.let { navigationBar ->
            backArrow.setOnClickListener(ShipmentCloseListener(this@DirectShipmentActivity))
            doubleTitleContainer.visibility = View.VISIBLE
            titleText.text = navigationBar.context.getString(R.string.create_new_shipment)
        }
        with(findViewById<ProgressBar>(R.id.shipment_progress_bar)) {
            progress = 0
        }

        // A missing IS_STORE_WHITELISTED flag counts as false and shows the dialog. Dismissing it
        // calls onDismissed, which finishes the activity.
        if (!viewModel.userRepository.userPreferences.sharedPreferences.getBoolean("IS_STORE_WHITELISTED", false)) {
            supportFragmentManager.beginTransaction().run {
                StoreWhitelistedDialog.newInstance("DirectShipmentActivity", this@DirectShipmentActivity)
                    .show(this, "DirectShipmentActivity")
            }
        }

        // Must be set before onResume registers actionReceiver; otherwise the safe call skips
        // registration and no row edit reaches the view model.
        broadcastManager = LocalBroadcastManager.getInstance(this@DirectShipmentActivity)

        with(findViewById<RecyclerView>(R.id.ixreRoRecyclerView)) {
            layoutManager = this@DirectShipmentActivity.layoutManager
            adapter = this@DirectShipmentActivity.adapter

            // The divider uses the injected layout manager's orientation, so it matches the list's
            // scroll direction.
            val dividerItemDecoration = DividerItemDecoration(this@DirectShipmentActivity, this@DirectShipmentActivity.layoutManager.orientation, true)
            ContextCompat.getDrawable(this@DirectShipmentActivity, R.drawable.divider_item_8dp)?.let {

                dividerItemDecoration.setDrawable(it)
            }
            addItemDecoration(dividerItemDecoration)
        }

        // Makes cash on delivery the default in both the view model and the adapter so the two
        // agree before any payment broadcast arrives. The RTO shipper request is enqueued
        // asynchronously.
        viewModel.run {
            courierPartner = "cod"
            validateForm()
            adapter.paymentMethod = "cod"
            val rtoShippersCallback = RtoShippersCallback(this)
            AppClient.getApiService().getDifferentRTOShippers().enqueue(DifferentRtoShippersCallback(rtoShippersCallback))
        }
    }

    /**
     * Receives row events from the adapter while the activity is resumed. Each edit writes one
     * view model field and then calls validateForm, which refreshes the select-courier button.
     * Navigation actions open pickers with request codes 101 for pickup, 108 for the buyer
     * address, 110 for RTO and 109 for the category, and onActivityResult matches on these codes.
     */
    private val actionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            when (intent?.action) {
                "DIRECT_SHIP_EDIT_PICKUP_ADDRESS" -> {
                    with(this@DirectShipmentActivity) {
                        startActivityForResult(
                            PickupAddressActivity.createIntent(
                                this,
                                viewModel.pickupAddresses,
                                null,
                                101
                            ),
                            101
                        )
                    }
                }
                "DIRECT_SHIP_EDIT_CUSTOMER_ADDRESS" -> {
                    with(this@DirectShipmentActivity) {
                        startActivityForResult(
                            Intent(
                                this,
                                BuyerAddressIxreRoActivity::class.java
                            ).apply {
                                this.putExtras(createMandatoryExtras())
                            },
                            108
                        )
                    }
                }
                "PICK_UP_RTO_ADDRESS" -> {
                    // A null or unknown RTO_TYPE falls to the else branch and opens the RTO
                    // address picker.
                    val rtoType = intent.getStringExtra("RTO_TYPE")
                    when (rtoType) {
                        "SAME_AS_PICK_UP_ADDRESS" -> {
                            // Copies the pickup into the RTO address only in the view model; the
                            // adapter's RTO row is not updated here.
                            if (viewModel.pickupAddress != null) {
                                viewModel.rtoAddress = viewModel.pickupAddress
                                viewModel.validateForm()
                            }
                        }
                        "DIFFERENT_AS_PICK_UP_ADDRESS" -> {
                            // Clears the RTO address only when it has the same id as the pickup.
                            // If both addresses are null, the ids compare equal and the null RTO
                            // is set again.
                            if (viewModel.rtoAddress?.pickupLocationId == viewModel.pickupAddress?.pickupLocationId) {
                                viewModel.rtoAddress = null
                                viewModel.validateForm()
                            }
                        }
                        else -> {
                            with(this@DirectShipmentActivity) {
                                startActivityForResult(
                                    PickupAddressActivity.createIntent(
                                        this,
                                        viewModel.pickupAddresses,
                                        null,
                                        110
                                    ),
                                    110
                                )
                            }
                        }
                    }
                }

                "DIRECT_SHIP_EDIT_PRODUCT_PRICE" -> {
                    with(viewModel) {
                        // An extra that is missing or not a BigDecimal stores null, which leaves
                        // the price unset for validation.
                        productPrice = intent.getSerializableExtra("productPrice") as? BigDecimal
                    }
                    viewModel.validateForm()
                }
                "DIRECT_SHIP_EDIT_PRODUCT_NAME" -> {
                    with(viewModel) {
                        // The name is trimmed, so a name made only of spaces becomes empty.
                        productName = intent.getStringExtra("productName")?.trim()
                    }
                    viewModel.validateForm()
                }
                "CALL_CATEGORY_DIALOG" -> with(this@DirectShipmentActivity) {
                    if (categories.isNotEmpty())
                        startActivityForResult(Intent(this, ProductCategorySelectionActivity::class.java), 109)
                }
                "DIRECT_SHIP_EDIT_PRODUCT_QUANTITY" -> {
                    with(viewModel) {
                        // A missing quantity extra is stored as 0.
                        productQuantity = intent.getIntExtra("productQuantity", 0)
                        validateForm()
                    }
                }
                "DIRECT_SHIP_PAYMENT_OPTION_SELECTED" -> {
                    // A broadcast without a paymentOption extra changes nothing.
                    intent.getStringExtra("paymentOption")?.let { paymentOption ->
                        adapter.paymentMethod = paymentOption

                        viewModel.apply {
                            this.courierPartner = paymentOption
                            this.validateForm()
                        }
                    }
                }
                "DIRECT_SHIP_EDIT_EMAIL" -> {
                    with(viewModel) {
                        // A trimmed blank email means the next valid click skips email submission
                        // and places the order directly.
                        customerEmail = intent.getStringExtra("email")?.trim()
                        validateForm()
                    }
                }
            }
        }
    }



    /**
     * Registers every action that actionReceiver handles. Broadcasts sent while this screen is
     * paused, such as during a picker, are lost; pickers reply through onActivityResult instead.
     */
    override fun onResume() {
        broadcastManager?.registerReceiver(
            actionReceiver,
            IntentFilter().apply {
                addAction("DIRECT_SHIP_EDIT_PICKUP_ADDRESS")
                addAction("PICK_UP_RTO_ADDRESS")
                addAction("DIRECT_SHIP_EDIT_CUSTOMER_ADDRESS")
                addAction("DIRECT_SHIP_EDIT_PRODUCT_NAME")
                addAction("DIRECT_SHIP_EDIT_PRODUCT_PRICE")
                addAction("DIRECT_SHIP_EDIT_PRODUCT_QUANTITY")
                addAction("DIRECT_SHIP_PAYMENT_OPTION_SELECTED")
                addAction("DIRECT_SHIP_EDIT_EMAIL")
                addAction("CALL_CATEGORY_DIALOG")
            })
        super.onResume()
        // Clears a submit bar left visible, for example when the user returns from the shipping
        // options screen.
        hideProgressBar()
    }

    override fun onPause() {
        // Unregisters the receiver that onResume registered, so each resume and pause pair stays
        // balanced.
        broadcastManager?.unregisterReceiver(actionReceiver)
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        hideProgressBar()
    }

    /**
     * Any exception from analytics is logged and swallowed, so tracking cannot break the screen.
     * The previous lastSubPageName is passed to trackScreenFlow before being overwritten, so the
     * flow records where the user came from. SUB_PAGE_NAME is added only when subPageName is not
     * empty.
     */
    override fun onReturnFromBackground() {
        try {
            AppAnalyticsManager.getInstance()!!.trackEvent(
                AnalyticsEvent("PAGE_VIEWED").apply {
                    eventProperties = hashMapOf("PAGE_NAME" to "DIRECT_SHIP")
                    forPlatforms(CLEVER_TAP)
                }
            )
            // orderResult later reads this value as PAGE_NAME in the order analytics map.
            pageName = "DIRECT_SHIP_ORDER_PROCESS"
            pendingParams = HashMap()
            if (!subPageName.isNullOrEmpty()) pendingParams["SUB_PAGE_NAME"] = subPageName
            analytics.trackScreenFlow(pageName, pendingParams, AnalyticsErrorReporter.lastSubPageName)
            AnalyticsErrorReporter.lastPageName = pageName
            AnalyticsErrorReporter.lastSubPageName = subPageName
        } catch (e: Exception) {
            AnalyticsErrorReporter.logException(e)
        }
    }

    /**
     * Gives other classes access to the adapter that injectComponent created.
     */
    fun getShipmentAdapter(): DirectShipmentAdapter {
        return adapter
    }

    fun hideProgressBar() {
        // The null-safe lookup and the visibility check make this a no-op when the bar is missing
        // or already hidden, so it can be called from several lifecycle methods.
        findViewById<View?>(R.id.direct_ship_progress_bar)?.takeIf { it.visibility == View.VISIBLE }?.hide()
    }


    /**
     * Dismissing the whitelist dialog finishes this activity, so a store that is not whitelisted
     * cannot use the form.
     */
    override fun onDismissed() {
        finish()
    }

    override fun onSessionCleared() {
    }

    /**
     * Applies picker results to both the view model and the adapter, keyed by request code. Pickup
     * codes are 101 and 105, RTO codes 110 and 106, the buyer address 108 and the category 109.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            101, 105 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.extras?.apply {
                        // Addresses with pickupLocationId 0 are rejected and change nothing.
                        Parcels.unwrap<PickupAddress>(getParcelable<Parcelable>("pickup_address"))
                            ?.takeIf { it.pickupLocationId != 0L }
                            ?.let { address ->
                                viewModel.run {
                                    pickupAddress = address
                                    validateForm()
                                }
                                adapter.apply {
                                    setPickupAddress(address)
                                    // When the adapter's same-as-pickup option is set, the new
                                    // pickup also becomes the RTO address in the view model. The
                                    // adapter's RTO row is not updated.
                                    if (sameAsPickupAddress) {
                                        viewModel.rtoAddress = address
                                        viewModel.validateForm()
                                    }
                                }
                                // Runs after the new address is stored, so an address deleted in
                                // the picker is still cleared. An OK result without a valid
                                // address skips this call.
                                removeSelectedPickupAddress()
                            }
                    }
                } else {
                    // A cancelled picker may still have deleted addresses, so the current
                    // selections are checked against the deleted ids.
                    removeSelectedPickupAddress()
                }
            }
            110, 106 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.extras?.apply {
                        Parcels.unwrap<PickupAddress>(getParcelable<Parcelable>("pickup_address"))
                            ?.takeIf { it.pickupLocationId != 0L }
                            ?.let {
                                viewModel.run {
                                    rtoAddress = it
                                    validateForm()
                                }
                                adapter.apply {
                                    setRtoAddress(it)
                                }
                            }

                        // Runs for any OK result with extras, even when no valid RTO address was
                        // returned.
                        removeSelectedPickupAddress()
                    }
                } else {
                    removeSelectedPickupAddress()
                }
            }

            108 -> {
                // A cancelled or empty result leaves the customer details unchanged.
                if (resultCode == Activity.RESULT_OK && data?.extras != null) {
                    Parcels.unwrap<ShippingAddressRequestModel>(data.extras!!.getParcelable<Parcelable>("UserDetails"))
                        ?.let { customerDetails ->
                            viewModel.customerDetails = customerDetails
                            viewModel.validateForm()
                            adapter.run {
                                try {
                                    this.customerAddress = customerDetails
                                    // The customer address sits at row 2 when hasSingleAddress is
                                    // set and at row 3 otherwise. getChildAt returns null for an
                                    // index out of range, so the removal is skipped when that row
                                    // is not laid out. Errors are logged rather than thrown.
                                    if (this.hasSingleAddress) {
                                        val index = 2
                                        if (recyclerView != null && recyclerView!!.childCount > 0 && recyclerView!!.getChildAt(index) != null) {
                                            recyclerView!!.removeViewAt(index)
                                            this.notifyItemChanged(index)
                                        }
                                    } else {
                                        val index = 3
                                        if (recyclerView != null && recyclerView!!.childCount > 0 && recyclerView!!.getChildAt(index) != null) {
                                            recyclerView!!.removeViewAt(index)
                                            notifyItemChanged(index)
                                        }
                                    }
                                } catch (e: Exception) {
                                    AnalyticsErrorReporter.logException(e)
                                }
                            }
                        }
                }
            }
            109 -> {
                if (resultCode == Activity.RESULT_OK && data != null && data.extras != null) {
                    val selectedCategory = Parcels.unwrap<ProductCategory>(
                        data.extras!!.getParcelable<Parcelable>(ProductCategorySelectionActivity.EXTRA_CATEGORY_KEY)
                    )
                    // The new-category toast shows even when no category could be unwrapped.
                    if (data.extras!!.getBoolean(ProductCategorySelectionActivity.EXTRA_IS_NEW_CATEGORY))
                        AppUtils.showShortGreyToast(this, getString(R.string.new_product_category_created))
                    selectedCategory?.let { category ->
                            viewModel.run {
                                productCategory = category.productCategoryName
                                validateForm()

                                category.productCategoryId
                                validateForm()
                            }

                            // The adapter gets only the category name and redraws every row.
                            adapter.apply {
                                this.productCategory = category.productCategoryName
                                notifyDataSetChanged()
                            }
                        }
                }
            }
        }
    }
}
