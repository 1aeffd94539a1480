/*
 * Opens the dialer with the customer phone number of the loaded sub-order;
 * AppUtils.dialPhoneNumber prefixes "tel:" and shows a toast when no dialer can handle it.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.SubOrderDetailActivity;

import app.util.AppUtils;

/**
 * Dials the customer phone number stored in the sub-order's order details.
 */
public class SubOrderCallCustomerClickListener implements View.OnClickListener {

    public final SubOrderDetailActivity activity;

    public SubOrderCallCustomerClickListener(SubOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Needs orderDetails and its inner details loaded before a click.
        AppUtils.dialPhoneNumber(activity, activity.orderDetails.getOrderDetails().getOrderCustomerPhone());
    }
}
