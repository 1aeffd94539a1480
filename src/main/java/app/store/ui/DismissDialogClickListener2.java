package app.store.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the given dialog. The fragment argument is not kept.
 */
public class DismissDialogClickListener2 implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogClickListener2(final MarketingFeatureActivationFragment baseListFragment, final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
