/*
 * Shows one of three hold-order fragments, chosen from intent extras. initViews first resolves an
 * order id, then picks an edit-address screen, a success screen or the order details screen.
 * onBackPressed looks for a fragment tagged "SUCCESS_SCREEN". If one exists, it broadcasts the
 * confirmation and finishes the activity instead of doing the default back action.
 */
package com.o1.shop.ui.garlaVo.holdOrders

import android.os.Bundle
import com.o1.dash101.R
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplyOrder
import app.holdorder.ui.HoldOrderDetailsFragment
import app.holdorder.ui.HoldOrderEditAddressFragment
import app.holdorder.ui.OrderSuccessFragment
import app.garlavo.GarlaVoMainViewModel
import app.ui.base.BaseActivity
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.addFragment
import org.json.JSONObject

class HoldSupplyOrderDetailsActivity : BaseActivity<GarlaVoMainViewModel>() {

    override fun getLayoutRes(): Int = R.layout.activity_hold_supply_order_details

    override fun onSessionCleared() {
    }

    override fun onReturnFromBackground() {
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        viewModel = (activityComponent as ViewModelComponent).createGarlaVoViewModel()
    }

    override fun initViews(state: Bundle?) {
        val orderId: Long
        // Destination info, when present, is a JSON payload holding the order id
        val jsonObject = intent?.takeIf { it.extras != null }?.getStringExtra("DESTINATION_SCREEN_INFO")
        // The JSON payload takes precedence. For example, {"orderId":42} yields 42 even if
        // "ORDER_ID" holds another value. A malformed payload or a missing key throws
        // JSONException.
        orderId = jsonObject?.let {
            val jsonObject = JSONObject(it)
            jsonObject.getLong("orderId")
        } ?: intent?.extras?.getLong("ORDER_ID") ?: 0L
        val tabName = intent?.extras?.getString("TAB_NAME") ?: ""
        // This is null only when the intent has no extras. Bundle.getLong returns 0 for a missing
        // key.
        val suborderId = intent?.extras?.getLong("SUBORDER_ID")
        val editAddress = intent?.extras?.getBoolean("EDIT_ADDRESS") ?: false
        val isOrderSuccess = intent?.extras?.getBoolean("ORDER_SUCCESS") ?: false
        val supplyOrder = intent?.extras?.getParcelable<SupplyOrder>("SUPPLY_ORDER")
        // The edit flag is ignored without a SupplyOrder, and control falls through to the success
        // and details choice.
        val fragment = if (editAddress && supplyOrder != null) {
            HoldOrderEditAddressFragment().apply {
                this.supplyOrder = supplyOrder
                this.screenName = "SUPPLY_ORDER_DETAILS"
            }
        } else {
            when {
                isOrderSuccess -> OrderSuccessFragment.newInstance(orderId)
                else -> HoldOrderDetailsFragment().also { fragment ->
                    fragment.orderId = orderId
                    fragment.pageName3 = tabName
                    // This throws NullPointerException when the intent carries no extras.
                    fragment.suborderId = suborderId!!
                }
            }
        }

        addFragment(R.id.hold_order_details_fragment_container, fragment)
    }

    override fun onBackPressed() {
        // The value is null when no fragment has this tag. The cast throws if the tagged fragment
        // is some other type.
        val successFragment = supportFragmentManager.findFragmentByTag("SUCCESS_SCREEN") as OrderSuccessFragment?
        if (successFragment != null) {
            // The broadcast runs before the finish, so it is sent while the activity is still
            // alive.
            successFragment.broadcastOrderConfirmed()
            successFragment.activity?.finish()
        } else {
            super.onBackPressed()
        }
    }
}
