/*
 * On click, dismisses the wholesale price dialog it was given. The
 * AddWholesalePriceToProductsActivity argument is accepted but not kept in any field.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.AddWholesalePriceToProductsActivity;

public class WholesalePriceDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public WholesalePriceDialogDismissListener(AddWholesalePriceToProductsActivity addWholesalePriceToProductsActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
       dialog.dismiss();
    }
}
