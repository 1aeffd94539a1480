/*
 * Shows the carriers that can ship an order and their charges for the chosen package weight, then
 * sends the selected carrier and parcel details on to the review screen. Shipper details from the
 * view model fill a per-shipper, per-weight charge cache. Picking a weight or entering box
 * dimensions either redraws from that cache or asks the view model for fresh charges. A local
 * broadcast from the list records the picked carrier. The review button stays disabled until a
 * volumetric weight above zero has been entered and a carrier is selected.
 */
package com.o1.shop.ui.ixreRo

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.o1.dash101.R
import com.o1.shop.ui.activity.EnterVolumetricDimensionsActivity
import com.o1.shop.ui.activity.KYCVerificationStatusActivity
import com.o1.shop.ui.activity.SelectPackageWeightActivity
import com.o1.shop.ui.activity.StaticWebViewActivity
import com.o1.shop.ui.view.CustomFontButton
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.ShippingAddressRequestModel
import com.ixneto.orders.Order
import com.ixneto.orders.OrderDetails
import com.ixneto.orders.ShipperBasicDetails
import com.ixneto.orders.ShipperCharges
import com.ixneto.orders.ShipperChargesAdapterModel
import com.ixneto.orders.ShipperDetails
import com.ixneto.orders.VolumetricDimens
import com.ixneto.store.PickupAddress
import app.api.callbacks.AllShippingChargesResponse
import app.ui.base.BaseActivity
import app.ui.listeners.BaseActivity as ExtrasProvider
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.ProviderFactories
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.util.AnalyticsErrorReporter
import app.ixrero.PackageWeightBottomSheet
import app.ixrero.PackageWeightListener
import app.ixrero.ShipperChargesAdapter
import app.ixrero.ShipperDetailsViewModel
import app.inventory.widgets.KycSliderDialogFragment
import app.inventory.widgets.getDrawable
import org.parceler.Parcels

/**
 * Acts as its own PackageWeightListener, so a chosen weight index comes back through
 * onWeightSelected.
 */
class IxreRoShippingOptionsActivity : BaseActivity<ShipperDetailsViewModel>(), PackageWeightListener {

    /**
     * Set in injectComponent and attached to the shipping options RecyclerView in initViews, so it
     * must be assigned before initViews runs.
     */
    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Rebuilt in place by updateShippingOptions, which swaps its shipper list and calls
     * notifyDataSetChanged.
     */
    lateinit var shippingOptionsAdapter: ShipperChargesAdapter

    /**
     * Becomes true only once a volumetric weight above zero is entered while a carrier is
     * selected, and it is never reset. The validationState observer enables the review button only
     * while this is true.
     */
    private var reviewEnabled: Boolean = false
    /**
     * Taken from the shipper details response and cleared by the request-124 result. While true, a
     * review tap opens the KYC sheet instead of the review screen.
     */
    private var kycMandatory = false
    /**
     * Taken from the shipper details response. It is checked only after kycMandatory in
     * onReviewShipmentClicked.
     */
    private var waitForKycVerification = false
    private var pickupAddress: PickupAddress? = null
    /**
     * Shipper details load in initViews only when this is present. fetchShippingCharges and the
     * review tap both dereference it with !!.
     */
    private var rtoAddress: PickupAddress? = null
    private var order: Order? = null
    private var localBroadcastManager: LocalBroadcastManager? = null
    /**
     * Full shipper list in server order, where index 0 is the recommended carrier.
     * viewModel.selectedIndex is an index into this list.
     */
    private var shipperDetailsList: List<ShipperDetails>? = null
    /**
     * Id plus first date for each shipper, built from shipperDetailsList. It is sent with every
     * charge refresh, and its first entry is the one probed for a cache hit.
     */
    private var shipperBasicDetailsList: List<ShipperBasicDetails>? = null
    // Charges per shipper id, each keyed by the weight they were calculated for
    private val shipperChargesByWeight = HashMap<String, HashMap<String, ShipperCharges>>()
    /**
     * Replaced by the dimensions that come back from the volumetric dimensions screen. Its
     * shipping volumetric weight is one half of the larger-of-two charge key.
     */
    private var volumetricDimens = VolumetricDimens()
    /**
     * Read from the launching intent. It picks the adapter filter and is forwarded to the review
     * screen.
     */
    private var paymentMethod: String? = null
    private var packageWeightItemsModel = SelectPackageWeightActivity.PackageWeightItemsModel()

    companion object {
        const val EXTRA_BUNDLE_CUSTOMER_ADDRESS_MODEL: String = "EXTRA_BUNDLE_CUSTOMER_ADDRESS_MODEL"
        const val EXTRA_BUNDLE_SHIPPER_DETAILS = "EXTRA_BUNDLE_SHIPPER_DETAILS"
        const val EXTRA_BUNDLE_SELECTED_PAYMENT_MODEL = "EXTRA_BUNDLE_SELECTED_PAYMENT_MODEL"
        const val EXTRA_BUNDLE_ORDER_DETAILS = "EXTRA_BUNDLE_ORDER_DETAILS"
        const val EXTRA_BUNDLE_VOLUMETRIC_WEIGHT = "EXTRA_BUNDLE_VOLUMETRIC_WEIGHT"
        const val EXTRA_BUNDLE_PACKAGE_DEAD_WEIGHT = "EXTRA_BUNDLE_PACKAGE_DEAD_WEIGHT"
        const val EXTRA_BUNDLE_PACKAGE_WEIGHT_TITLE = "EXTRA_BUNDLE_PACKAGE_WEIGHT_TITLE"
        const val EXTRA_BUNDLE_TOTAL_SHIPPING_CHARGES = "EXTRA_BUNDLE_TOTAL_SHIPPING_CHARGES"

        // Used when the selection broadcast carries no shipperIndex, so it falls back to the first
        // carrier.
        private const val DEFAULT_INDEX = 0
    }

    override fun getLayoutRes() = R.layout.activity_direct_ship_shipping_options
    override fun injectComponent(activityComponent: ActivityComponent) {

        // Cast to reach the parent graph, which supplies the schedulers, disposable, error mapper
        // and preferences the view model is built from.
        activityComponent as ViewModelComponent

        viewModel = ShipperDetailsViewModel(
                activityComponent.parent.schedulerProvider,
                activityComponent.parent.compositeDisposable,
                activityComponent.parent.networkErrorMapper,
                activityComponent.parent.storePreferencesRepository).also {
            // Created together with the view model so the list's layout manager and adapter exist
            // before initViews attaches them.
            linearLayoutManager = ProviderFactories.createActivityLayoutManager(activityComponent.module)
            shippingOptionsAdapter = ShipperChargesAdapter()
        }
    }

    /**
     * Negative indexes are ignored, so the weight and the charges stay as they were. Any valid
     * index stores the weight and goes through fetchShippingCharges, which reuses cached charges
     * when it can.
     */
    override fun onWeightSelected(index: Int) {
        if (index >= 0) {
            packageWeightItemsModel.selectedIndex = index
            fetchShippingCharges()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A null loading value is ignored and leaves the spinner as it was.
        viewModel.loading.observe(this) { isLoading ->
            isLoading?.let { loading ->
                findViewById<ProgressBar>(R.id.loadingProgress).apply {
                    visibility = if (loading) View.VISIBLE else View.GONE
                }
            }
        }
        // Keeps the list and KYC flags only on success. It then builds one inner map per shipper
        // from splitShipmentChargesList, keyed by weightUsed as text. Example: charges for 500 and
        // 1000 grams give the keys "500" and "1000".
        viewModel.shipperDetailsResult.observe(this) {
            it?.data?.let { response ->
                if (it.isSuccess) {
                    shipperDetailsList = response.shipperDetailList
                    kycMandatory = response.isKycMandatory
                    waitForKycVerification = response.isWaitForKycVerification
                    response.shipperDetailList?.forEach { shipperDetail ->
                        val shipperChargesMap = HashMap<String, ShipperCharges>()
                        shipperDetail.splitShipmentChargesList.forEach { splitShipmentsCharges ->
                            shipperChargesMap[splitShipmentsCharges.weightUsed.toString()] = splitShipmentsCharges
                        }
                        shipperChargesByWeight[shipperDetail.shipperId.toString()] = shipperChargesMap
                    }
                    // Redraws before shipperBasicDetailsList is rebuilt. The redraw only reads
                    // shipperDetailsList and the cache, so this order does not change what is
                    // shown.
                    updateShippingOptions()
                    // Each entry pairs the shipper id with the first entry of its dates list, or
                    // an empty string when the list has none.
                    shipperBasicDetailsList = shipperDetailsList?.map { shipperDetails ->
                        val firstDate = if (shipperDetails.dates.isNotEmpty()) shipperDetails.dates[0] else ""
                        ShipperBasicDetails(shipperDetails.shipperId, firstDate)
                    }?.toList()
                }
            }
        }
        viewModel.responseResult.observe(this) {
            it?.data?.let { response ->
                if (it.isSuccess) {
                    // Charges were just refreshed. They are kept, and redrawn, by the current
                    // larger-of-two weight.
                    val backupVolume = VolumetricDimens(volumetricDimens)
                    // A null selected weight counts as 0, so the volumetric weight alone becomes
                    // the key.
                    val packageWeight = packageWeightItemsModel.selectedWeight
                    val volumetricWeight = backupVolume.getShippingVolumetricWeight()
                    val packageWeightValue = packageWeight?.toLong() ?: 0
                    (response as AllShippingChargesResponse).shipperChargesList?.forEach { charges ->
                        shipperChargesByWeight[charges.shipperId.toString()]?.put(maxOf(volumetricWeight, packageWeightValue).toString(), charges)
                    }
                    updateShippingOptions()
                }
            }
        }
        // Each posted pair holds a flag and a string resource id for the button label. The
        // resource is shown only when the flag and reviewEnabled are both true. Otherwise the
        // button reads input_volumetric_weight and is disabled with the white-four background.
        viewModel.validationState.observe(this) { (isValid, messageResId) ->
            if (isValid && reviewEnabled) {
                val button = findViewById<CustomFontButton>(R.id.reviewShipmentButton)
                button.apply {
                    isEnabled = isValid
                    isClickable = isValid
                    text = getString(messageResId)
                    setTextColor(ContextCompat.getColor(this@IxreRoShippingOptionsActivity, R.color.white))
                    background = getDrawable(this@IxreRoShippingOptionsActivity, R.drawable.button_blue_background)
                }
            } else {
                findViewById<CustomFontButton>(R.id.reviewShipmentButton).apply {
                    text = getString(R.string.input_volumetric_weight)
                    isEnabled = false
                    isClickable = false
                    setTextColor(ContextCompat.getColor(this@IxreRoShippingOptionsActivity, R.color.white))
                    background = getDrawable(this@IxreRoShippingOptionsActivity, R.drawable.button_bg_white_four)
                }
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Order and pickup address are required extras, so a launch without them throws here.
        order = Parcels.unwrap(intent.extras!!.getParcelable("BUNDLE_ORDER_MODEL"))
        pickupAddress = Parcels.unwrap(intent.extras!!.getParcelable("BUNDLE_PICKUP_ADDRESS_MODEL"))
        rtoAddress = Parcels.unwrap(intent.extras?.getParcelable("BUNDLE_RTO_ADDRESS_MODEL"))
        paymentMethod = intent.getStringExtra(EXTRA_BUNDLE_SELECTED_PAYMENT_MODEL)

        // Details load only when an RTO address was passed in. Without one, the list stays empty
        // until fetchShippingCharges runs, and that path dereferences rtoAddress with !!.
        rtoAddress?.let {
            viewModel.loadShipperDetails(order!!.orderId, pickupAddress!!.pickupPincode!!,
                    pickupAddress!!.pickupLocationId, it.pickupLocationId)
        }
        // Starts with the review button disabled until dimensions and a carrier are set.
        viewModel.validationState.postValue(Pair(false, R.string.input_volumetric_weight))
        localBroadcastManager = LocalBroadcastManager.getInstance(this)

        findViewById<RecyclerView>(R.id.shippingOptionsRecyclerView).apply {
            layoutManager = linearLayoutManager
            adapter = shippingOptionsAdapter
        }
        findViewById<ConstraintLayout>(R.id.packageWeightDropDown).setOnClickListener {
            onSelectPackageWeightClicked()
        }
        findViewById<CustomTextView>(R.id.calculateVolumetricWeightButton).setOnClickListener {
            onCalculateVolumetricWeightClicked()
        }
        findViewById<CustomTextView>(R.id.rateCardButton).setOnClickListener {
            // Opens the rate card in the static web view screen, using the screen id this activity
            // passes in.
            val webviewIntent = StaticWebViewActivity.createScreenIntent(this, 220)
            startActivity(webviewIntent)
        }
        findViewById<CustomFontButton>(R.id.reviewShipmentButton).setOnClickListener {
            onReviewShipmentClicked()
        }
        findViewById<View>(R.id.navigationBar).apply {
            findViewById<ImageView>(R.id.backArrow).setOnClickListener {
                // The back arrow simply finishes the activity.
                ShippingOptionsCloseListener()
            }
            findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.VISIBLE
            findViewById<TextView>(R.id.titleText).apply {
                text = context.getString(R.string.create_new_shipment)
            }
            findViewById<TextView>(R.id.progressText).apply {
                // Header marks this as step two of three, with the bar at 66 percent to match.
                text = "2/3"
            }
            findViewById<ProgressBar>(R.id.shipment_progress_bar).apply {
                progress = 66
            }
        }
        // Preselects the first weight so the dropdown shows a title and fetches have a dead weight
        // before the user chooses one.
        packageWeightItemsModel.preSelectFirstWeight()
        findViewById<CustomTextView>(R.id.packageWeightText).text = packageWeightItemsModel.getTitleForIndex(packageWeightItemsModel.selectedIndex)

        // Volumetric text stays hidden until the dimensions screen returns a weight above zero.
        findViewById<CustomTextView>(R.id.volumetricWeightTextView).visibility = View.GONE
        findViewById<CustomTextView>(R.id.volumetricWeightLabel).visibility = View.GONE
        // Called directly so the page-view analytics fire on first open as well as on return from
        // background.
        onReturnFromBackground()
    }

    /**
     * Works out the charge key the same way as the redraw, then either redraws from the cache or
     * asks the server. Only the first basic shipper is probed. A hit for that shipper is taken to
     * mean every shipper has charges at that weight, and shippers without an entry show -1 values.
     */
    private fun fetchShippingCharges() {
        val packageWeight = packageWeightItemsModel.selectedWeight
        AppAnalyticsManager.getInstance()!!.trackEvent(
            AnalyticsEvent("WEIGHT_CHOSEN", hashMapOf<String, Any>("WEIGHT" to packageWeight)).forPlatforms(Platform.CLEVER_TAP))
        // A copy of the dimensions goes to the view model, so later edits to volumetricDimens
        // don't touch the request.
        val backupVolume = VolumetricDimens(volumetricDimens)
        var existingResponse = false
        val shippingVolumetricWeight = backupVolume.getShippingVolumetricWeight()
        val packageWeightValue = packageWeight.toLong()
        // Charges are looked up by the larger of the volumetric and the dead weight
        val weightBasedCharges = if (shippingVolumetricWeight > packageWeightValue) {
            shippingVolumetricWeight
        } else {
            packageWeightValue
        }
        if (shipperBasicDetailsList?.isNotEmpty() == true) {
            val shipperId = shipperBasicDetailsList!![0].shipperId.toString()
            if (shipperChargesByWeight[shipperId]?.get(weightBasedCharges.toString()) != null) {
                existingResponse = true
            }
        }
        if (existingResponse) {
            updateShippingOptions()
        } else {
            // With no basic list yet, the full shipper details are reloaded instead of per-weight
            // charges. The details observer then fills the cache and the basic list.
            if (shipperBasicDetailsList.isNullOrEmpty()) {
                viewModel.loadShipperDetails(
                        order!!.orderId,
                        pickupAddress!!.pickupPincode!!,
                        pickupAddress!!.pickupLocationId,
                        rtoAddress!!.pickupLocationId)
            } else {
                // Sends the dead weight and the box dimensions separately, and the reply lands in
                // responseResult under the larger-of-two key.
                viewModel.fetchAllShippingChargesPerOrder(
                        order!!.orderId,
                        pickupAddress!!.pickupLocationId,
                        packageWeight!!.toLong(),
                        backupVolume,
                        shipperBasicDetailsList!!)
            }
        }
        // Refreshes the dropdown title whichever path was taken above.
        findViewById<CustomTextView>(R.id.packageWeightText).text = packageWeightItemsModel.getTitleForIndex(packageWeightItemsModel.selectedIndex)
    }

    private fun hideProgressBar() {
        // The view lookup may return null, and the bar is touched only while it is visible.
        findViewById<View>(R.id.direct_ship_shipping_options_progress_bar)?.apply {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
            }
        }
    }

    /**
     * Builds one adapter row per shipper from the cache at the current larger-of-two weight, then
     * pushes the rows, the payment filter and the selection to the adapter. It also copies the
     * selected shipper's total charges into viewModel.selectedId for the review screen.
     */
    private fun updateShippingOptions() {
        val shippers = mutableListOf<ShipperChargesAdapterModel>()
        val packageWeight: Long? = packageWeightItemsModel.selectedWeight?.toLong()
        // This uses the same larger-of-two rule as fetchShippingCharges. The keys it reads are the
        // ones the shipper details and charges responses filled in.
        var weightBasedCharges: Long = volumetricDimens.getShippingVolumetricWeight()
        if (packageWeight != null && packageWeight > weightBasedCharges) {
            weightBasedCharges = packageWeight
        }
        shipperDetailsList?.forEachIndexed { index, shipper ->
            val shipperId = shipper.shipperId.toString()
            val shipperCharge = shipperChargesByWeight[shipperId]?.get(weightBasedCharges.toString())
            // A shipper with no cached charge at this weight gets -1 for shipping, COD and total.
            val shippingChargeAmount = shipperCharge?.shippingCharge ?: -1L
            val codChargeAmount = shipperCharge?.codCharge ?: -1L
            val totalCharge = shipperCharge?.totalShipmentCharges ?: -1L
            val shipperChargesAdapterModel = ShipperChargesAdapterModel(
                    shipper.shipperId,
                    shipper.shipperName,
                    shippingChargeAmount,
                    codChargeAmount,
                    totalCharge,
                    shipper.logoUrl,
                    shipper.errorMessage
            ).also {
                // Only the first shipper in server order is flagged as recommended.
                it.isRecommended = index == 0
            }
            // An unset selection (-1) defaults to the first shipper. An existing selection is kept
            // even when the list changes.
            if (viewModel.selectedIndex == -1 && index == 0) {
                viewModel.selectedIndex = index
            }
            shippers.add(shipperChargesAdapterModel)
        }
        shippingOptionsAdapter.apply {
            this.shippers = shippers
            // Without a payment method from the intent, the adapter filters as "cod".
            selectedFilter = paymentMethod ?: "cod"
            selectedIndex = viewModel.selectedIndex
            notifyDataSetChanged()
        }
        // When the selected shipper has no charge at this weight, selectedId keeps its previous
        // value.
        if (!shipperDetailsList.isNullOrEmpty() && viewModel.selectedIndex >= 0) {
            val shipper = shipperDetailsList?.get(viewModel.selectedIndex)
            shipper?.let { shipperDetails ->
                val shipperId = shipperDetails.shipperId.toString()
                val shipperCharge = shipperChargesByWeight[shipperId]?.get(weightBasedCharges.toString())
                shipperCharge?.let { charge ->
                    viewModel.selectedId = charge.totalShipmentCharges
                }
            }
        }
    }

    private fun onSelectPackageWeightClicked() {
        // The sheet opens on the current weight index so that index shows as selected.
        val packageWeightBottomSheet = PackageWeightBottomSheet(packageWeightItemsModel.selectedIndex)
        packageWeightBottomSheet.show(supportFragmentManager, "SelectPackageWeightDialogFragment")
    }

    private fun onCalculateVolumetricWeightClicked() {
        val params = HashMap<String, Any>()
        params["VIEW_TEXT"] = "CALCULATE_VOLUMETRIC_WEIGHT"
        AppAnalyticsManager.getInstance()!!.trackEvent(
            AnalyticsEvent("USER_CLICKED_VIEW", params).forPlatforms(Platform.CLEVER_TAP))
        val intent = EnterVolumetricDimensionsActivity.createIntent(this, volumetricDimens)
        // Request code 121 is matched in onActivityResult, which reads the returned dimensions.
        startActivityForResult(intent, 121)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This result only stores the index. It neither refetches charges nor updates the weight
        // title.
        if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
            data?.let {
                val selectedIndex = it.extras!!.getInt("com.SelectPackageWeightActivity.selectedIndex")
                if (selectedIndex >= 0) {
                    packageWeightItemsModel.selectedIndex = selectedIndex
                }
            }
        } else if (requestCode == 121 &&
                resultCode == Activity.RESULT_OK) {
            data?.let {
                val map = HashMap<String, Any>()
                AppAnalyticsManager.getInstance()!!.trackEvent(
                    AnalyticsEvent("VOLUMETRIC_WEIGHT_CALCULATED", map).forPlatforms(Platform.CLEVER_TAP))
                val bundle = data.extras
                val backupVolume = VolumetricDimens(volumetricDimens)
                // The returned dimensions replace volumetricDimens outright, and a missing extras
                // bundle throws here.
                volumetricDimens = Parcels.unwrap(bundle!!.getParcelable("com.EnterVolumetricDimensionsActivity.volumetricDimenKey"))
                // A weight above zero shows the dimensions and the weight and relabels the button
                // to re_calculate. It enables review only when a carrier list exists and a carrier
                // is selected. Otherwise the volumetric views hide and the button stays disabled.
                if (volumetricDimens.getShippingVolumetricWeight() > 0) {
                    // The L, B and H values are truncated to whole centimetres for display, so
                    // 30.7 shows as 30.
                    val length = String.format("%d cm(L) x %d cm(B) x %d cm(H):",
                            volumetricDimens.getLength().toInt(),
                            volumetricDimens.getBreadth().toInt(),
                            volumetricDimens.getHeight().toInt())
                    val packageWeight = String.format("%d Grams", volumetricDimens.getShippingVolumetricWeight())
                    findViewById<CustomTextView>(R.id.volumetricWeightTextView).apply {
                        visibility = View.VISIBLE
                    }
                    findViewById<CustomTextView>(R.id.volumetricWeightLabel).apply {
                        visibility = View.VISIBLE
                    }
                    findViewById<CustomTextView>(R.id.calculateVolumetricWeightButton).apply {
                        text = getString(R.string.re_calculate)
                    }
                    findViewById<CustomTextView>(R.id.volumetricWeightTextView).apply {
                        text = packageWeight
                    }
                    findViewById<CustomTextView>(R.id.volumetricWeightLabel).apply {
                        text = length
                    }
                    if (!shipperDetailsList.isNullOrEmpty() && viewModel.selectedIndex >= 0) {
                        viewModel.validationState.postValue(Pair(true, R.string.review_shipment))
                        reviewEnabled = true
                    } else {
                        viewModel.validationState.postValue(Pair(false, R.string.input_volumetric_weight))
                    }
                } else {
                    viewModel.validationState.postValue(Pair(false, R.string.input_volumetric_weight))

                    findViewById<CustomTextView>(R.id.calculateVolumetricWeightButton).apply {
                        text = getString(R.string.calculate)
                    }
                    findViewById<CustomTextView>(R.id.volumetricWeightTextView).apply {
                        visibility = View.GONE
                    }
                    findViewById<CustomTextView>(R.id.volumetricWeightLabel).apply {
                        visibility = View.GONE
                    }
                }
                // Runs in both branches, so charges always follow the new larger-of-two weight.
                fetchShippingCharges()
            }
        } else if (requestCode == 124 && resultCode == Activity.RESULT_OK) {
            // A 124 result clears the KYC gate, so the next review tap goes past the KYC sheet.
            kycMandatory = false
        }
    }

    override fun onPause() {
        // Pairs with the registration in onResume, so carrier selections are heard only while this
        // screen is in the foreground.
        localBroadcastManager?.let {
            it.unregisterReceiver(shippingOptionReceiver)
        }
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Clears the review progress overlay when another screen covers this one.
        hideProgressBar()
    }

    private fun onReviewShipmentClicked() {
        val params = HashMap<String, Any>()
        params["VIEW_TEXT"] = "REVIEW_SHIPMENT"
        AppAnalyticsManager.getInstance()!!.trackEvent(
            AnalyticsEvent("USER_CLICKED_VIEW", params).forPlatforms(Platform.CLEVER_TAP))
        // The overlay shows at once. The KYC-sheet branch hides it again, and the other two
        // branches leave it up until onStop or onResume hides it.
        findViewById<View>(R.id.direct_ship_shipping_options_progress_bar)?.apply {
            visibility = View.VISIBLE
        }
        findViewById<MaterialTextView>(R.id.global_progress_text).text = getString(R.string.reviewing_shipment)
        // KYC checks come first, and the review screen opens only when neither flag is set.
        if (kycMandatory) {
            hideProgressBar()
            val kycBottomsheet = KycSliderDialogFragment()
            kycBottomsheet.show(supportFragmentManager, "KYCSliderBottomSheetDialog")
        } else if (waitForKycVerification) {
            val kycVerificationIntent = Intent(this, KYCVerificationStatusActivity::class.java)
            startActivity(kycVerificationIntent)
        } else {
            // Throws if no shipper list has loaded, since the index is taken from the view model
            // without a bounds check.
            val shipper = shipperDetailsList!![viewModel.selectedIndex]
            intent?.extras?.let {
                val customerAddressModel = Parcels.unwrap<ShippingAddressRequestModel>(it.getParcelable(EXTRA_BUNDLE_CUSTOMER_ADDRESS_MODEL))
                val orderDetailsModel = Parcels.unwrap<OrderDetails>(it.getParcelable("BUNDLE_ORDER_DETAILS_MODEL"))
                val reviewIntent = Intent(this, IxreRoReviewShipment::class.java)
                val orderId = order!!.orderId
                val packageDeadWeight: Long = packageWeightItemsModel.selectedWeight!!.toLong()
                val packageWeightTitle: String = packageWeightItemsModel.getTitleForIndex(packageWeightItemsModel.selectedIndex)
                val totalShippingCharges = viewModel.selectedId
                // Starts from the shared mandatory extras, then adds the order id as a Long under
                // the same key that carried the Order parcel into this screen. The RTO address is
                // written under EXTRA_BUNDLE_RTO_ADDRESS_MODEL, while it was read from
                // BUNDLE_RTO_ADDRESS_MODEL.
                val mandatoryBundle = ExtrasProvider.createMandatoryExtras()
                mandatoryBundle.putLong("BUNDLE_ORDER_MODEL", orderId)
                mandatoryBundle.putParcelable(EXTRA_BUNDLE_CUSTOMER_ADDRESS_MODEL, Parcels.wrap(customerAddressModel))
                mandatoryBundle.putParcelable("BUNDLE_PICKUP_ADDRESS_MODEL", Parcels.wrap(pickupAddress!!))
                mandatoryBundle.putParcelable("EXTRA_BUNDLE_RTO_ADDRESS_MODEL", Parcels.wrap(rtoAddress!!))
                mandatoryBundle.putString(EXTRA_BUNDLE_SELECTED_PAYMENT_MODEL, paymentMethod.toString())
                mandatoryBundle.putParcelable(EXTRA_BUNDLE_SHIPPER_DETAILS, Parcels.wrap(shipper))
                mandatoryBundle.putParcelable(EXTRA_BUNDLE_ORDER_DETAILS, Parcels.wrap(orderDetailsModel))
                mandatoryBundle.putParcelable(EXTRA_BUNDLE_VOLUMETRIC_WEIGHT, Parcels.wrap(volumetricDimens))
                mandatoryBundle.putLong(EXTRA_BUNDLE_PACKAGE_DEAD_WEIGHT, packageDeadWeight)
                mandatoryBundle.putString(EXTRA_BUNDLE_PACKAGE_WEIGHT_TITLE, packageWeightTitle)
                // Carries the total that updateShippingOptions or the selection broadcast last
                // stored in viewModel.selectedId.
                mandatoryBundle.putLong(EXTRA_BUNDLE_TOTAL_SHIPPING_CHARGES, totalShippingCharges)
                reviewIntent.putExtras(mandatoryBundle)
                startActivity(reviewIntent)
            }
        }
    }

    override fun onReturnFromBackground() {
        // Any exception from analytics is reported instead of thrown, so this screen still opens
        // when tracking fails.
        try {
            AppAnalyticsManager.getInstance()!!.trackEvent(AnalyticsEvent("PAGE_VIEWED", hashMapOf<String, Any>("PAGE_NAME" to "SHIPPING_RATES")).forPlatforms(Platform.CLEVER_TAP))
            pageName = "STORE_DELIVERY_OPTIONS"
            pendingParams = HashMap()
            pendingParams["ORDER_ID"] = order?.orderId
            // Sends the current AnalyticsErrorReporter label with the screen view, then records
            // this page as the action and clears the label.
            analytics.trackScreenView(pageName, pendingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = null
        } catch (e: java.lang.Exception){
            AnalyticsErrorReporter.reportException(e)
        }
    }

    override fun onSessionCleared() { }

    // Receives the shipper picked in the shipping options list
    private val shippingOptionReceiver = object : BroadcastReceiver() {
        // Only the DIRECT_SHIP_SHIPPING_OPTION_SELECTED action is handled, and other actions are
        // ignored.
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "DIRECT_SHIP_SHIPPING_OPTION_SELECTED" -> {
                    val shipperIndex = intent.getIntExtra("shipperIndex", DEFAULT_INDEX)
                    // A missing totalCost is stored as -1.
                    val totalCharges = intent.getLongExtra("totalCost", -1)
                    viewModel.selectedIndex = shipperIndex
                    viewModel.selectedId = totalCharges
                    // The index and total are always stored, but the button is enabled only for an
                    // index of 0 or more. Even then it stays disabled until reviewEnabled has been
                    // set by a volumetric weight.
                    if (shipperIndex >= 0) {
                        viewModel.validationState.postValue(Pair(true, R.string.review_shipment))
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume and removed on every pause, so the receiver is never
        // registered twice.
        localBroadcastManager?.let {
            val filter = IntentFilter()
            filter.addAction("DIRECT_SHIP_SHIPPING_OPTION_SELECTED")
            it.registerReceiver(shippingOptionReceiver, filter)
        }
        // Also clears the overlay left by a review tap when the user comes back from a KYC screen.
        hideProgressBar()
    }

    /**
     * Handles the back arrow by finishing this screen, with no other cleanup.
     */
    private fun ShippingOptionsCloseListener() {
        finish()
    }
}
