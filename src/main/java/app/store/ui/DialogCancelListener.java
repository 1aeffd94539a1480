/*
 * Reports a cancelled dialog to PermissionFragment as a denied result, passing the stored index
 * and false.
 */
package app.store.ui;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
  public final PermissionFragment owner;
  public final int index;
  
  public DialogCancelListener(PermissionFragment owner, int index) {
    this.owner = owner;
    this.index = index;
  }
  
  @Override
  public void onCancel(DialogInterface dialog) {
    owner.onPermissionResult(index, false);
  }
}
