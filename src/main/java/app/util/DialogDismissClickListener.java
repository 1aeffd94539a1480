/*
 * A click listener that dismisses the dialog given at construction and holds that dialog for its
 * whole lifetime.
 */
package app.util;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
   public final AlertDialog dialog;

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
   }

   public DialogDismissClickListener(AlertDialog dialog) {
      this.dialog = dialog;
   }
}
