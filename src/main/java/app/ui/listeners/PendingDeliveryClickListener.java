/*
 * When the shipping confirmation is accepted, moves the sub-order in SubOrderDetailActivity to
 * pendingdelivery, passing two empty strings and 0L for the other arguments.
 */
package app.ui.listeners;

import app.order.dialog.ConfirmShippingDialog.ConfirmListener;

import com.o1.shop.ui.activity.SubOrderDetailActivity;

public final class PendingDeliveryClickListener implements ConfirmListener {
    public final SubOrderDetailActivity activity;

    public PendingDeliveryClickListener(SubOrderDetailActivity subOrderDetailActivity) {
        this.activity = subOrderDetailActivity;
    }

    @Override
    public final void onConfirm() {
        this.activity.updateSuborderStatus("pendingdelivery", "", "", 0L);
    }
}
