/*
 * Restores the fragment's static bank transfer checkbox, routes the tap through the row handler,
 * then reports the option count.
 */
package app.store.payment.ui;

import android.view.View;

import com.o1.shop.ui.storePayment.StorePaymentAndDeliveryFragment;

/**
 * Taps on the direct bank transfer checkbox itself: the box has already toggled, so it is set back and the tap
 * runs through the row's handler (analytics event, conditions, toggle), as a tap on the row does.
 * The seller is warned when no payment option is left.
 */
public class DirectTransferToggleListener implements View.OnClickListener {

    public final StorePaymentAndDeliveryFragment fragment;

    public DirectTransferToggleListener(StorePaymentAndDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Reversing the automatic toggle first means the row handler's own flip leaves exactly one
        // change.
        StorePaymentAndDeliveryFragment.neftCheckBox.setChecked(!StorePaymentAndDeliveryFragment.neftCheckBox.isChecked());
        fragment.onClick(fragment.directTransferLayout);
        // The selection code is read after the handler ran, so it reflects the boxes' final state.
        fragment.onPaymentOptionCountChanged(view.getContext(), fragment.getPaymentSelectionCode());
    }
}
