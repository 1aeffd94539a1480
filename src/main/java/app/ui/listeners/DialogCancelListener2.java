/*
 * When its dialog is cancelled, calls the owner's onPermissionResult with the stored request code
 * and false. Backing out of the dialog is therefore treated as a refusal.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public class DialogCancelListener2 implements DialogInterface.OnCancelListener {

    public final PermissionActivity owner;
    public final int                 requestCode;

    public DialogCancelListener2(PermissionActivity owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.owner.onPermissionResult(this.requestCode, false);
    }
}
