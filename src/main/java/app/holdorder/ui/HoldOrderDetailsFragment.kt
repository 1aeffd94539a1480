/*
 * Shows a held supply order: the hold reason, customer and supplier details, order totals and the
 * list of its suborders, with actions to edit the address, call the customer, cancel or approve.
 * initViews asks the view model to load the order for orderId, and observeViewModel reacts to the
 * view model's live data: order data fills the screen, the loading flag toggles a loader, an
 * approve result opens a success screen, and a cancel tip opens a dialog. finishReceiver is
 * registered in observeViewModel and unregistered in onDestroy, so the screen closes when the
 * cancellation flow broadcasts that it has finished.
 */
package app.holdorder.ui

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.base.BaseViewModelFragment
import app.supplyorder.holdorder.HoldOrderViewModel
import app.supply.suborder.list.SuborderAdapter
import app.util.AnalyticsTracker
import app.util.AppUtils
import com.o1.shop.ui.garlaVo.suborderCancellation.SupplySuborderCancellationMainActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.o1.dash101.R
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplyOrder
import kotlinx.android.synthetic.main.fragment_hold_supply_order_details.*

class HoldOrderDetailsFragment : BaseViewModelFragment<HoldOrderViewModel>() {

    companion object {

        /**
         * Fallback position: the suborder shown when none matches suborderId, and the entry of the
         * cancel-tip list whose tip is read.
         */
        const val DEFAULT_INDEX = 0

    }

    // Closes the screen once the hold order cancellation has completed.
    private val finishReceiver = object : BroadcastReceiver() {
        // If the fragment is no longer attached, activity is null and the broadcast is ignored.
        override fun onReceive(context: Context, intent: Intent) {
            activity?.finish()
        }
    }

    // Must be set before initViews runs, because it is force-unwrapped there for
    // fetchOrderDetails; the approve observer sends 0 when it is null.
    var orderId: Long? = null

    // Starts false, so the first tap on the price toggle shows the charge details.
    private var isPriceDetailsVisible = false

    // Picks which suborder fills the hold reason, customer, supplier, payment and date fields; if
    // no suborder has this ID, the first one is used instead.
    var suborderId : Long = 0
    // Passed to both cancellation entry points, and sent capitalized as PAGE_NAME in the
    // ORDER_CONFIRMED event.
    var pageName3: String = ""

    // Created once with an empty list and refilled with every suborder of the order on each order
    // update.
    private val suborderAdapter = SuborderAdapter(lifecycle, arrayListOf())

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // The component must be a ViewModelFactoryComponent, otherwise this cast throws.
        viewModel = (fragmentComponent as ViewModelFactoryComponent).provideHoldOrderViewModel()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Listens only for the local broadcast action completeHoldOrderCancellationAction; the
        // matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(activity!!).registerReceiver(finishReceiver, IntentFilter("completeHoldOrderCancellationAction"))

        // Bound to this fragment's lifecycle; null emissions leave the screen unchanged.
        viewModel.orderLiveData.observe(this, Observer<SupplyOrder?> { rawOrderInfo ->
            rawOrderInfo?.let { orderInfo ->
                // Filtering out the information for only one suborder.
                val desiredSuborder = orderInfo.suborderDetailsForResellersList.find { it.suborderId == suborderId }
                        ?: orderInfo.suborderDetailsForResellersList[DEFAULT_INDEX]
                // Without hold info the reason is empty, so the label reads only the bold "Order
                // on Hold:" prefix.
                val orderHoldReason = desiredSuborder.holdOrderInfo?.reasonForHold ?: ""
                val boldHoldReasonText = "<b>Order on Hold: </b> " + orderHoldReason
                // Both branches render the <b> tag as bold; the deprecated Html.fromHtml is used
                // only below Android N.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    requireView().findViewById<TextView>(R.id.txt_order_hold_reason).text = HtmlCompat.fromHtml(boldHoldReasonText, HtmlCompat.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    requireView().findViewById<TextView>(R.id.txt_order_hold_reason).text = Html.fromHtml(boldHoldReasonText)
                }
                // Falls back to the plese_take_action string when there is no alert text.
                requireView().findViewById<TextView>(R.id.txt_order_hold_warning).text = desiredSuborder.holdOrderInfo?.alertTextForHold
                        ?: getString(R.string.plese_take_action)
                requireView().findViewById<TextView>(R.id.customerName).text = desiredSuborder.customerName
                requireView().findViewById<TextView>(R.id.customerAddress).text = desiredSuborder.customerAddress
                requireView().findViewById<TextView>(R.id.customerPhone).text = desiredSuborder.customerPhone

                // Totals come from the whole order, not the chosen suborder, and each one is
                // prefixed with a symbol string: for example, a shipping charge of 40 shows the
                // plus_rupee_symbol text followed by 40.
                requireView().findViewById<TextView>(R.id.orderId).text = String.format("%s%s", resources.getString(R.string.order_hash), orderInfo.orderId)
                requireView().findViewById<TextView>(R.id.totalWholesalePrice).text = String.format("%s%s", resources.getString(R.string.rupee_symbol), orderInfo.totalWholesalePrice)
                requireView().findViewById<TextView>(R.id.shippingCharge).text = String.format("%s%s", resources.getString(R.string.plus_rupee_symbol), orderInfo.totalShippingCharge)
                requireView().findViewById<TextView>(R.id.totalCouponDiscount).text = String.format("%s%s", resources.getString(R.string.minus_rupee_symbol), orderInfo.totalCouponDiscount)
                requireView().findViewById<TextView>(R.id.totalShop101Credits).text = String.format("%s%s", resources.getString(R.string.minus_rupee_symbol), orderInfo.totalShop101Credits)
                requireView().findViewById<TextView>(R.id.totalCodCharge).text = String.format("%s%s", resources.getString(R.string.plus_rupee_symbol), orderInfo.totalCodCharge)
                requireView().findViewById<TextView>(R.id.totalPrice).text = String.format("%s%s", resources.getString(R.string.rupee_symbol), orderInfo.totalPrice)
                requireView().findViewById<TextView>(R.id.totalMargin).text = String.format("%s%s", resources.getString(R.string.plus_rupee_symbol), orderInfo.totalMargin)
                requireView().findViewById<TextView>(R.id.totalBuyerPays).text = String.format("%s%s", resources.getString(R.string.rupee_symbol), orderInfo.totalBuyerPays)

                requireView().findViewById<TextView>(R.id.txtSupplierName).text = desiredSuborder.supplierName
                // Kotlin's uppercase() does not depend on the device locale, so the payment mode
                // looks the same in every language setting.
                requireView().findViewById<TextView>(R.id.modeOfPayment).text = desiredSuborder.modeOfPayment.uppercase()
                requireView().findViewById<TextView>(R.id.orderDate).text = desiredSuborder.orderDate


                // The list shows every suborder, while the fields above show only the chosen one;
                // the layout manager and adapter are set again on each update.
                suborderAdapter.updateItems(orderInfo.suborderDetailsForResellersList)
                requireView().findViewById<RecyclerView>(R.id.subordersRecyclerView).layoutManager = LinearLayoutManager(
                        requireView().findViewById<RecyclerView>(R.id.subordersRecyclerView).context)
                requireView().findViewById<RecyclerView>(R.id.subordersRecyclerView).adapter = suborderAdapter

                // Click listeners are set again on each update, so they always act on the latest
                // order and chosen suborder.
                requireView().findViewById<TextView>(R.id.txtEditAddress).setOnClickListener {
                    // Puts the edit-address screen for this order into the activity's container
                    // and adds it to the back stack, so pressing back returns here.
                    initFragmentCoordinator(activity = activity, containerId = R.id.hold_order_details_fragment_container, fragment = HoldOrderEditAddressFragment.newInstance(orderInfo), addToBackStack = true)
                }
                requireView().findViewById<TextView>(R.id.txtContactCustomer).setOnClickListener {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call itself.
                    val callIntent = Intent(Intent.ACTION_DIAL)
                    callIntent.data = Uri.parse("tel:" + desiredSuborder.customerPhone)
                    startActivity(callIntent)
                }
                requireView().findViewById<TextView>(R.id.cancelOrderButtonTrigger).setOnClickListener {
                    // Starts loading the cancellation reasons, then opens the cancellation screen
                    // at once without waiting for them.
                    viewModel.getCancellationReasons()
                    // Called from this screen, the cancellation screen cancels the whole hold order
                    // and broadcasts completeHoldOrderCancellationAction, which closes this one.
                    startActivity(SupplySuborderCancellationMainActivity.createIntent(requireContext(), desiredSuborder, "HoldSupplyOrderDetailsFragment", pageName3))
                }
                // Approves with the order's own ID taken from the loaded data, not with the
                // orderId field.
                requireView().findViewById<TextView>(R.id.confirmOrderButtonTrigger).setOnClickListener {
                    // The order on hold is approved as a whole, as its other approve buttons do.
                    viewModel.approveHoldOrder(orderInfo.orderId)
                }
            }

        })

        // Shows the full-screen loader while loading is true and hides it otherwise.
        viewModel.loadingLiveData.observe(this, Observer<Boolean> { isLoading ->
            requireView().findViewById<FrameLayout>(R.id.loader).visibility = if (isLoading) View.VISIBLE else View.GONE
        })

        viewModel.approveResultLiveData.observe(this, Observer {
            it?.let {
                val trackingActivity = activity!!
                // capitalize upper-cases only the first character, so "orders" becomes "Orders".
                val formattedPageName = pageName3.capitalize()
                val confirmedOrderId = orderId ?: 0L
                // A tracking failure is only reported, so the success screen below still opens.
                try {
                    val eventProperties = HashMap<String, Any>()
                    eventProperties["PAGE_NAME"] = formattedPageName
                    eventProperties["SUB_PAGE_NAME"] = "HOLD_ORDER_DETAILS"
                    eventProperties["ORDER_ID"] = confirmedOrderId.toString()
                    // Approving from this screen always reports that the address was not edited.
                    eventProperties["ADDRESS_EDITED"] = "NO"
                    val analyticsTracker = AnalyticsTracker.getInstance(trackingActivity)
                    analyticsTracker.trackEvent("ORDER_CONFIRMED", analyticsTracker.buildEventProperties(eventProperties), true)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                // Adds the success screen on top of this one, with tag and back-stack name
                // SUCCESS_SCREEN, so back removes it; nothing is shown if the activity is gone.
                val childFragment = OrderSuccessFragment.newInstance(orderId)
                val childFragmentManager = activity?.supportFragmentManager
                val childFragmentTransaction = childFragmentManager?.beginTransaction()
                childFragmentTransaction?.add(R.id.hold_order_details_fragment_container, childFragment, "SUCCESS_SCREEN")
                childFragmentTransaction?.addToBackStack("SUCCESS_SCREEN")
                childFragmentTransaction?.commit()
            }
        })

        // The pair holds the suborder as first and a list as second; only the tip of the list's
        // first entry is used, and no dialog opens when that tip is null.
        viewModel.cancelTipLiveData.observe(this, Observer {

            it?.let {
                if (it.second[DEFAULT_INDEX] != null) {
                    val suborderModel = it.first
                    val tip = it.second[DEFAULT_INDEX].tip
                    tip?.let { modelTip ->
                        val dialog = Dialog(activity!!)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setContentView(R.layout.dialog_cancel_suborder_tip)
                        dialog.setCancelable(true)
                        dialog.setCanceledOnTouchOutside(true)
                        // Copies the dialog's current window attributes and then changes only the
                        // size and gravity: full width, height fitting the content, centered.
                        val layoutParams = WindowManager.LayoutParams()
                        layoutParams.copyFrom(dialog.window!!.attributes)
                        dialog.window!!.let { window ->
                            window.attributes = layoutParams.apply {
                                width = ViewGroup.LayoutParams.MATCH_PARENT
                                height = ViewGroup.LayoutParams.WRAP_CONTENT
                                gravity = Gravity.CENTER
                            }
                        }
                        // The title string is formatted with the suborder's margin.
                        dialog.findViewById<TextView>(R.id.tvTitleCancelTip).text = resources.getString(R.string.cancel_tip_tilte, suborderModel.margin)
                        val proTipText = "<b>Pro Tip - </b>" + modelTip
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            dialog.findViewById<TextView>(R.id.tvDescriptionCancelTip).text = HtmlCompat.fromHtml(proTipText, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        } else {
                            @Suppress("DEPRECATION")
                            dialog.findViewById<TextView>(R.id.tvDescriptionCancelTip).text = Html.fromHtml(proTipText)
                        }
                        dialog.findViewById<TextView>(R.id.tvDontCancelOrderCancelTip)
                                .setOnClickListener { dialog.dismiss() }
                        // Opens the cancellation screen with the source "CancelTipsFlow" and the
                        // suborder from the pair, then closes the dialog.
                        dialog.findViewById<TextView>(R.id.tvCancelOrderCancelTip)
                                .setOnClickListener {
                                    // From the tips flow only the suborder the tip was shown for is
                                    // cancelled.
                                    startActivity(SupplySuborderCancellationMainActivity.createIntent(requireContext(), suborderModel, "CancelTipsFlow", pageName3))
                                    dialog.dismiss()
                                }
                        dialog.show()
                    }
                }
            }
        })
    }

    // Hides the navigation bar's cart, wishlist, search and cart-count views and the double title,
    // keeping only the back arrow and a single title.
    override fun initViews(view: View) {
        requireView().findViewById<View>(R.id.navigationBar).let {
            it.findViewById<ImageView>(R.id.cartButton).visibility = View.GONE
            it.findViewById<ImageView>(R.id.wishListButton).visibility = View.GONE
            it.findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
            it.findViewById<ImageView>(R.id.searchButton).visibility = View.GONE
            it.findViewById<TextView>(R.id.singleTitle).text = getString(R.string.order_details)
            it.findViewById<TextView>(R.id.tvCartCount).visibility = View.GONE
            it.findViewById<ImageView>(R.id.backArrow).setOnClickListener {
                activity?.onBackPressed()
            }
        }

        // Starts the load whose result reaches the orderLiveData observer set up in
        // observeViewModel.
        viewModel.fetchOrderDetails(orderId!!)

        requireView().findViewById<ImageView>(R.id.copyTrigger).setOnClickListener(CopyOrderIdListener(this, orderId))

        // The label shows what the next tap will do: "hide" while the details are visible, "show"
        // while they are hidden.
        txt_show_price_details.setOnClickListener {
            if (isPriceDetailsVisible) {
                txt_show_price_details.text = getString(R.string.show_details_caps)
                isPriceDetailsVisible = false
                rl_order_charge_details.visibility = View.GONE
            } else {
                txt_show_price_details.text = getString(R.string.hide_details_caps)
                isPriceDetailsVisible = true
                rl_order_charge_details.visibility = View.VISIBLE
            }
        }
    }

    // Undoes the registration made in observeViewModel, so the receiver does not outlive the
    // fragment.
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(finishReceiver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Hides any keyboard left open, for example after coming back from the edit-address
        // screen.
        AppUtils.hideKeyboardFromView(activity, linearLayout3)
    }

    // Left empty, so this screen sends no screen-view event of its own.
    override fun trackScreen() {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_hold_supply_order_details
    }

}
