package app.ui.listeners;

import android.content.DialogInterface;

/**
 * Reports a cancelled dialog to the host as a negative result for the given position.
 */
public class DialogCancelListener implements DialogInterface.OnCancelListener {

    private final PermissionActivity host;

    private final int position;

    public DialogCancelListener(PermissionActivity host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling through back press or an outside touch counts as a denial for this position.
        host.onPermissionResult(position, false);
    }
}
