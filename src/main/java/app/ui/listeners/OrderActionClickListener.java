/*
 * Handles a pick from the order actions popup by comparing the chosen row's text, ignoring case,
 * with the localized action labels and calling the matching flow on the seller order activity.
 * Whether or not a label matched, the popup is closed afterwards.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ReschedulePickupActivity;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.ixneto.SubOrderDetailEntity;

import app.core.bundle.UiUtils;
import app.factory.ShopUtilsKt;

import java.util.ArrayList;

public final class OrderActionClickListener implements AdapterView.OnItemClickListener {
  public final SellerOrderManagementActivity activity;

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    SellerOrderManagementActivity activity = this.activity;
    activity.getClass();
    // The row view must be a TextView, or this cast throws; the action is chosen by visible label,
    // not by position or id.
    String text = ((TextView) view).getText().toString();
    if (text.equalsIgnoreCase(activity.getString(R.string.mark_shipped))) {
      // Moves the order to the "pendingdelivery" status, passing empty strings and zero for the
      // remaining arguments.
      activity.updateOrderStatus2("pendingdelivery", "", "", 0L);
    } else if (UiUtils.equalsResourceIgnoreCase(activity, R.string.view_delivery_charges, text)) {
      activity.startShippingFlow();
    } else if (UiUtils.equalsResourceIgnoreCase(activity, R.string.reschedule_pickup, text)) {
      ArrayList<SubOrderDetailEntity> list =
          (ArrayList<SubOrderDetailEntity>) ShopUtilsKt.getAllSubOrders(activity.orderDetails);
      // Only the first sub-order is rescheduled; if the order has none, nothing is launched.
      if (!list.isEmpty()) {
        activity.startActivity(ReschedulePickupActivity.buildRescheduleIntent(activity,
            activity.order.getOrderId(), 0L, list.get(0), true));
      }
    } else if (UiUtils.equalsResourceIgnoreCase(activity, R.string.cancel_order, text)) {
      activity.showCancelReasons(activity.order.getOrderId(), null);
    } else if (UiUtils.equalsResourceIgnoreCase(activity, R.string.add_tracking_id, text)) {
      activity.showTrackingDialog(0L, activity.order.getOrderId());
    } else if (UiUtils.equalsResourceIgnoreCase(activity, R.string.edit_tracking_id, text)) {
      // Adding and editing a tracking id open the same dialog with the same arguments.
      activity.showTrackingDialog(0L, activity.order.getOrderId());
    }
    // Runs after every branch, including text that matched no label, so the popup never stays open
    // unless the activity is already finishing.
    if (!activity.isFinishing()) {
      activity.popupWindow.dismiss();
    }
  }

  public OrderActionClickListener(SellerOrderManagementActivity activity) {
    this.activity = activity;
  }
}
