/*
 * Click handler that dismisses the dialog passed to its constructor. It keeps that one dialog
 * reference for as long as the listener exists, so each click dismisses the same dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;

import com.o1.shop.ui.activity.StoreInventoryManagementActivity;

public class CloseDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public CloseDialogClickListener(@NonNull StoreInventoryManagementActivity activity,
                                    @NonNull Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }

}
