/*
 * Click handler that dismisses the dialog given at construction, closing it over the store setup
 * screen.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StoreSetupActivity;

public class StoreSetupDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public StoreSetupDismissListener(StoreSetupActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
