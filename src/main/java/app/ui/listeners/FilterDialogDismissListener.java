/*
 * Closes the filter screen's dialog when its button is clicked and leaves the activity itself
 * open.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StoreInventoryFilterProductsActivity;

public class FilterDialogDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public FilterDialogDismissListener(StoreInventoryFilterProductsActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
