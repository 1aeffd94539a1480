/*
 * Closes the delete confirmation dialog on the inventory filter screen without deleting anything.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StoreInventoryFilterProductsActivity;

/**
 * Dismisses the dialog. The activity argument is accepted but not stored.
 */
public class ProductDeleteDialogDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public ProductDeleteDialogDismissListener(StoreInventoryFilterProductsActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only the dialog closes; no product request is sent from here.
        this.dialog.dismiss();
    }
}
