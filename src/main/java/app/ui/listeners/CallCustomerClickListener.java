/*
 * Click handler that dials the customer phone number of an order, or shows a grey toast when the
 * order has no usable number. Before dialing, it records a CALL_NUMBER_ACTION on the host screen
 * when that screen is an order management or sub-order detail activity. Dialing and the toast use
 * the separate order activity, not the host screen.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.o1.shop.ui.activity.SubOrderDetailActivity;
import com.ixneto.orders.OrderDetails;

import app.util.AppUtils;

public final class CallCustomerClickListener implements View.OnClickListener {

    public final OrderDetails orderDetails;
    public final Activity activity;
    public final GstOrderBaseActivity orderActivity;

    public CallCustomerClickListener(GstOrderBaseActivity activity, OrderDetails orderDetails, Activity hostActivity) {
        this.orderActivity = activity;
        this.orderDetails = orderDetails;
        this.activity = hostActivity;
    }

    @Override
    public final void onClick(View v) {
        // When the order or its inner details are missing, nothing happens, not even tracking.
        if (orderDetails == null || orderDetails.getOrderDetails() == null) {
            return;
        }

        // Tracks the call action on the host screen
        if (activity instanceof SellerOrderManagementActivity) {
            ((SellerOrderManagementActivity) activity).trackUserAction("CALL_NUMBER_ACTION");
        }

        if (activity instanceof SubOrderDetailActivity) {
            ((SubOrderDetailActivity) activity).trackUserAction("CALL_NUMBER_ACTION");
        }


        String phone_number =
                orderDetails.getOrderDetails().getOrderCustomerPhone();
        // Null and the empty string both count as no number, so both lead to the toast instead of
        // the dialer.
        if (phone_number != null && !phone_number.equalsIgnoreCase(""))
            AppUtils.dialPhoneNumber(orderActivity, phone_number);
        else
            AppUtils.showShortGreyToast(orderActivity, orderActivity.getString(R.string.phone_number_not_available_message));
    }
}
