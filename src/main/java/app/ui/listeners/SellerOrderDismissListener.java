/*
 * Runs when the tracking dialog on the seller order screen is dismissed. If tracking was edited
 * and a tracking object is present, it pushes that tracking to the items adapter and refreshes the
 * popup button. It then clears both fields.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.o1.shop.ui.adapter.OrderDetailsInfoItemsAdapter;
import com.ixneto.orders.OrderTracking;

public final class SellerOrderDismissListener implements DialogInterface.OnDismissListener {
    public final SellerOrderManagementActivity activity;

    public SellerOrderDismissListener(SellerOrderManagementActivity sellerOrderManagementActivity) {
        this.activity = sellerOrderManagementActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        OrderTracking orderTracking = this.activity.orderTracking;
        // Both conditions are needed: a dismissal without edits, or with no tracking object,
        // changes nothing.
        if (orderTracking != null && this.activity.isTrackingEdited) {
            OrderDetailsInfoItemsAdapter itemsAdapter = this.activity.itemsAdapter;
            if (itemsAdapter != null) {
                itemsAdapter.updateTracking(orderTracking, 0L);
            }
            this.activity.updatePopupButtonVisibility();
            // The fields are cleared after use, so a later dismissal without new edits does not
            // apply the same tracking again.
            this.activity.orderTracking = null;
            this.activity.isTrackingEdited = false;
        }
    }
}
