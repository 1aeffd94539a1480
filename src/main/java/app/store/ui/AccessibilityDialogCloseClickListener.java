/*
 * Keeps only the dialog from construction and closes it on every tap, changing nothing else.
 */
package app.store.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the given dialog. The fragment argument is not kept.
 */
public class AccessibilityDialogCloseClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public AccessibilityDialogCloseClickListener(final MarketingFeatureActivationFragment baseListFragment, final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
