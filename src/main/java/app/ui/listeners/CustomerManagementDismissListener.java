/*
 * Click handler that only dismisses the dialog it was built with.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.CustomerManagementActivity;

public class CustomerManagementDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }

    /**
     * The activity argument is accepted but not kept; only the dialog is stored.
     */
    public CustomerManagementDismissListener(CustomerManagementActivity customerManagementActivity, Dialog dialog2) {
        this.dialog = dialog2;
    }
}
