package app.store.ui;

import android.content.DialogInterface;

/**
 * Forwards the dialog's show event to its fragment.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final BaseDialogFragment dialogFragment;

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        dialogFragment.onDialogShown();
    }

    public DialogShowListener(final BaseDialogFragment baseDialogFragment) {
        this.dialogFragment = baseDialogFragment;
    }
}
