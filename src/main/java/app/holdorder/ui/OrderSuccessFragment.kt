/*
 * Shows a confirmation screen after a hold order is approved, then uses SuccessRedirectTimer to
 * broadcast the confirmed order id and close the hosting activity.
 */
package app.holdorder.ui

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.base.BaseViewModelFragment
import app.supplyorder.holdorder.HoldOrderViewModel
import com.o1.dash101.R

class OrderSuccessFragment : BaseViewModelFragment<HoldOrderViewModel>() {

    /**
     * Set through newInstance and sent as the orderId extra; it may be null.
     */
    var orderId: Long? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_hold_order_order_success
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        viewModel = (fragmentComponent as ViewModelFactoryComponent).provideFeedbackRepository()
    }

    override fun initViews(view: View) {
        // Waits 3000 ms, with a tick every 1000 ms, before the timer broadcasts the confirmation
        // and finishes the activity.
        SuccessRedirectTimer(this, 3000, 1000).start()
    }

    override fun trackScreen() {}

    override fun onCleanup() {}

    /**
     * Sends a local broadcast with the action subHoldOrderConfirmedListener; if the fragment has
     * no activity, nothing is sent.
     */
    fun broadcastOrderConfirmed() {
        val orderConfirmedIntent = Intent("subHoldOrderConfirmedListener")
        orderConfirmedIntent.putExtra("orderId", orderId)
        activity?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(orderConfirmedIntent)
        }
    }

    companion object {

        fun newInstance(orderId: Long?): OrderSuccessFragment {
            return OrderSuccessFragment().apply {
                this.orderId = orderId
            }
        }

    }
}
