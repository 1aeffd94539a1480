/*
 * Confirm handler for the shipping dialog that sets the order status to pendingdelivery through
 * the order-management screen, passing empty strings and 0 for the other fields.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.SellerOrderManagementActivity;

import app.order.dialog.ConfirmShippingDialog.ConfirmListener;

public final class PendingDeliveryListener implements ConfirmListener {
    public final SellerOrderManagementActivity activity;

    public PendingDeliveryListener(SellerOrderManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.updateOrderStatus("pendingdelivery", "", "", 0L);
    }
}
