/*
 * Click handler that dismisses the dialog given to its constructor whenever the clicked view is
 * tapped; it has no other effect.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.ShippingOptionActivity;

public class ShippingDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }

    public ShippingDismissListener(ShippingOptionActivity shippingOptionActivity, Dialog dialog) {
        this.dialog = dialog;
    }
}
