/*
 * On click, closes the wholesale price dialog. The activity handed to the constructor is not
 * stored; only the dialog is kept and then dismissed.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.AddWholesalePriceToProductsActivity;

public class WholesalePriceDialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public WholesalePriceDialogCloseListener(AddWholesalePriceToProductsActivity addWholesalePriceToProductsActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
       dialog.dismiss();
    }
}
