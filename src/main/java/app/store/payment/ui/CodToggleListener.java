/*
 * Shares the fragment's static COD checkbox with the row handler; the listener restores the box,
 * delegates to the handler, then syncs the charge and reports the option count.
 */
package app.store.payment.ui;

import android.view.View;

import com.o1.shop.ui.storePayment.StorePaymentAndDeliveryFragment;

import java.math.BigDecimal;
/**
 * Taps on the cash on delivery checkbox itself: the box has already toggled, so it is set back and the tap
 * runs through the row's handler (analytics event, conditions, toggle), as a tap on the row does.
 * The seller is warned when no payment option is left.
 */
public class CodToggleListener implements View.OnClickListener {

    public final StorePaymentAndDeliveryFragment fragment;

    public CodToggleListener(StorePaymentAndDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Undoing the box's own toggle lets fragment.onClick flip it once more, so a tap yields a
        // single change.
        StorePaymentAndDeliveryFragment.codCheckBox.setChecked(!StorePaymentAndDeliveryFragment.codCheckBox.isChecked());
        fragment.onClick(fragment.codPaymentLayout);
        // The COD charge field follows the option: the store's charge while on, zero while off.
        boolean codOn = StorePaymentAndDeliveryFragment.codCheckBox.isChecked();
        // With a store charge of 40, on gives setCodCharges(40, true) and off gives (0, false); a
        // null store also gives zero.
        fragment.setCodCharges(codOn && fragment.store != null ? fragment.store.getCodCharge() : BigDecimal.ZERO, codOn);
        fragment.onPaymentOptionCountChanged(view.getContext(), fragment.getPaymentSelectionCode());
    }
}
