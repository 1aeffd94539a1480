/*
 * Click handler that dismisses the dialog given to its constructor whenever the clicked view is
 * tapped, and does nothing else.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StoreCRMListManagementActivity;

public class CrmListDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }

    public CrmListDismissListener(StoreCRMListManagementActivity storeCRMListManagementActivity, Dialog dialog) {
        this.dialog = dialog;
    }
}
