/*
 * Shows the final review step of a shipment before it is placed: it reads pickup, return,
 * customer, order, shipper, package and charge data from intent extras, fills the summary views,
 * and builds one PickupOrder that the confirm button's listener receives. Views holding phones,
 * addresses and amounts are passed to a tracker to be occluded. The loading bar is hidden on
 * resume and on stop, a successful result for request 322 shows a toast, and page analytics are
 * sent on create and on each return from background.
 */
package com.o1.shop.ui.ixreRo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.o1.dash101.R
import com.ixneto.ShippingAddressRequestModel
import com.ixneto.orders.OrderDetails
import com.ixneto.orders.PickupOrder
import com.ixneto.orders.ShipperDetails
import com.ixneto.orders.VolumetricDimens
import com.ixneto.store.PickupAddress
import app.analytics.AppAnalyticsManager
import app.analytics.UxCamTracker as SensitiveViewTracker
import app.ixrero.CloseClickListener
import app.ixrero.PlaceOrderClickListener
import app.ui.listeners.BaseActivity
import app.util.AnalyticsErrorReporter
import app.util.AppUtils
import kotlinx.android.synthetic.main.activity_direct_ship_review_shipment.*
import org.parceler.Parcels
import java.text.DecimalFormat

class IxreRoReviewShipment : BaseActivity() {

	/**
	 * orderId falls back to 0 when its extra is missing; it is public and sent as a screen-event
	 * parameter.
	 */
	var orderId: Long = 0
	private var packageWeightTitle: String? = null
	private var packageDeadWeight: Long = 0
	private var volumetricDimens: VolumetricDimens? = null
	/**
	 * The -1 default matches the getLongExtra fallback, so a missing charge is shown as the text
	 * "-1".
	 */
	var totalShippingCharges: Long = -1
	/**
	 * Assigned in onCreate; reading it earlier throws, which in onReturnFromBackground is caught
	 * and reported.
	 */
	private lateinit var selectedShipper: ShipperDetails
	private var paymentMode: String? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_direct_ship_review_shipment)

		// pickupAddress, rtoAddress, customerAddress, orderDetails and selectedShipper are
		// dereferenced below without null checks, so those extras must be present.
		val pickupAddress = Parcels.unwrap<PickupAddress>(intent.getParcelableExtra("BUNDLE_PICKUP_ADDRESS_MODEL"))
		val rtoAddress = Parcels.unwrap<PickupAddress>(intent.getParcelableExtra("EXTRA_BUNDLE_RTO_ADDRESS_MODEL"))
		val customerAddress = Parcels.unwrap<ShippingAddressRequestModel>(intent.getParcelableExtra("EXTRA_BUNDLE_CUSTOMER_ADDRESS_MODEL"))
		val orderDetails = Parcels.unwrap<OrderDetails>(intent.getParcelableExtra("EXTRA_BUNDLE_ORDER_DETAILS"))
		selectedShipper = Parcels.unwrap<ShipperDetails>(intent.getParcelableExtra("EXTRA_BUNDLE_SHIPPER_DETAILS"))
		paymentMode = intent.getStringExtra("EXTRA_BUNDLE_SELECTED_PAYMENT_MODEL")
		// The order id arrives as a long under this key.
		orderId = intent.getLongExtra("BUNDLE_ORDER_MODEL", 0)
		volumetricDimens = Parcels.unwrap<VolumetricDimens>(intent.getParcelableExtra("EXTRA_BUNDLE_VOLUMETRIC_WEIGHT"))
		packageDeadWeight = intent.getLongExtra("EXTRA_BUNDLE_PACKAGE_DEAD_WEIGHT", 0)
		packageWeightTitle = intent.getStringExtra("EXTRA_BUNDLE_PACKAGE_WEIGHT_TITLE")
		totalShippingCharges = intent.getLongExtra("EXTRA_BUNDLE_TOTAL_SHIPPING_CHARGES", -1)

		// Hides these fields in the tracker's recordings because they hold contact details and
		// amounts.
		SensitiveViewTracker.occludeSensitiveViews(shipmentAddressName, shipmentPhoneNumber, shipmentAddressFull,
			customerPhoneNumber, customerAddressFull, productPriceTextView, totalShippingChargesTextView)

		// Built once here and handed to the confirm listener; only the first time slot and the
		// dead weight go into it.
		val pickupOrder = PickupOrder()

		pickupOrder.pickupDate = selectedShipper.availability.shippingDate
		pickupOrder.pickupLocationId = pickupAddress.pickupLocationId
		pickupOrder.rtoLocationId = rtoAddress.pickupLocationId
		// An empty slot list gives an empty time slot instead of an index error.
		pickupOrder.pickupTimeSlot =
			if (selectedShipper.availability.timeSlots.size > 0) selectedShipper.availability.timeSlots[0]
			else ""
		pickupOrder.shipperId = selectedShipper.shipperId
		pickupOrder.shippingPartner = selectedShipper.shipperName
		pickupOrder.dimensions = volumetricDimens
		pickupOrder.pickupWeight = packageDeadWeight
		pickupOrder.isAgreeToCourierDimensions = false

		shipmentAddressName.text = pickupAddress.pickupSellerName
		shipmentPhoneNumber.text = pickupAddress.pickupSellerPhone
		// The format string takes four arguments: line one, line two, city and pincode.
		shipmentAddressFull.text = getString(
			R.string.full_address_format, pickupAddress.pickupAddressLine1,
			pickupAddress.pickupAddressLine2,
			pickupAddress.pickupCity, pickupAddress.pickupPincode
		)

		customerAddressName.text = customerAddress.userName
		customerPhoneNumber.text = customerAddress.userMobileNumber
		customerAddressFull.text = getString(
			R.string.full_address_format, customerAddress.userAddress,
			customerAddress.userAddressLine2,
			customerAddress.userCity, customerAddress.userPincode
		)

		productNameTextView.text = orderDetails.productName
		productPriceTextView.text = getString(R.string.amount_with_rupee_str, orderDetails.productPrice.toString())
		productQuantityTextView.text = orderDetails.productQuantity.toString()

		packageDeadWeightTextView.text = packageWeightTitle

		// Shows the volumetric weight divided by 1000 with two decimals, e.g. 2500 becomes "2.50";
		// null, zero or negative values leave the view blank.
		volumetricWeightTextView.text =
			if (volumetricDimens?.shippingVolumetricWeight != null && volumetricDimens?.shippingVolumetricWeight!! > 0) DecimalFormat("0.00").format(
				volumetricDimens?.shippingVolumetricWeight!!.toDouble() / 1000.0
			)
				.plus("")
			else ""

		shipperNameTextView.text = selectedShipper.shipperName
		// An empty payment mode stands for cash on delivery
		paymentModeTextView.text = getString(if (paymentMode == "") R.string.cash_on_delivery_cod else R.string.prepaid)
		totalShippingChargesTextView.text =
			getString(R.string.amount_with_rupee_str, totalShippingCharges.toString())

		titleText.text = getString(R.string.review_shipment)
		// This is the last of three steps, so the bar is full.
		progressText.text = "3/3"
		shipment_progress_bar.progress = 100

		backArrow.setOnClickListener(CloseClickListener(this))

		// The listener gets this activity, so it can use the public members here such as orderId,
		// totalShippingCharges and hideProgressBar.
		confirmButton.setOnClickListener(PlaceOrderClickListener(this, pickupOrder))
		onReturnFromBackground()
	}

	/**
	 * The view may be absent from the layout, so it is typed nullable; the bar is hidden only when
	 * currently visible.
	 */
	fun hideProgressBar() {
		val progressBar: View? = direct_ship_review_progress_bar
		if (progressBar != null && progressBar.visibility == View.VISIBLE) {
			progressBar.visibility = View.GONE
		}
	}

	/**
	 * A cleared session closes this review screen.
	 */
	override fun onSessionCleared() {
		finish()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		when (requestCode) {
			// Result of the recharge flow
			322 -> if (data != null && data.hasExtra("is_razorpay_payment_full_result") && resultCode == Activity.RESULT_OK) {
				AppUtils.showShortGreyToast(this, resources.getString(R.string.recharge_successful))

			}
		}
	}

	override fun onResume() {
		super.onResume()
		// Ensures a loading bar left visible does not persist when the screen returns to the
		// foreground.
		hideProgressBar()
	}

	override fun onStop() {
		super.onStop()
		hideProgressBar()
	}

	override fun onReturnFromBackground() {
		try {
			AppAnalyticsManager.getInstance().trackEvent(
				eventName = "PAGE_VIEWED",
				eventProperties = hashMapOf("PAGE_NAME" to "SHIPMENT_REVIEW")
			)
			pageName = "DIRECT_SHIP_REVIEW_PAGE"
			pendingParams = hashMapOf(
				"ORDER_ID" to orderId,
				"PACKAGE_WEIGHT_CHOSEN" to packageWeightTitle,
				"VOLUMETRIC_WEIGHT_CHOSEN" to volumetricDimens?.shippingVolumetricWeight.toString(),
				"PAYMENT_MODE" to paymentMode,
				"SHIPPER_NAME" to (selectedShipper.shipperName ?: "")
			)
			analytics.sendScreenEvent(pageName, pendingParams, AnalyticsErrorReporter.label)
			AnalyticsErrorReporter.action = pageName
			// The label is cleared after use so the next screen event does not carry it again.
			AnalyticsErrorReporter.label = null
		}catch (e: Exception){
			AnalyticsErrorReporter.reportException(e)
		}
	}
}
