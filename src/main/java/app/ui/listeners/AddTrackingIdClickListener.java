/*
 * Click handler for the add-tracking-id button that asks the shipping option screen to show its
 * mark-shipped dialog; it keeps only the activity reference and holds no state of its own.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ShippingOptionActivity;

/**
 * Opens the mark-shipped dialog.
 */
public class AddTrackingIdClickListener implements View.OnClickListener {

    public final ShippingOptionActivity activity;

    public AddTrackingIdClickListener(ShippingOptionActivity shippingOptionActivity) {
        this.activity = shippingOptionActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The false argument is passed to showMarkShippedDialog for this button's variant of the
        // dialog.
        this.activity.showMarkShippedDialog(false);
    }
}
