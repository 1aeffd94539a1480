/*
 * Closes a dialog and then sends a back press to the host fragment's activity. actionType 0 and 1
 * do exactly the same thing, and any other value throws a NullPointerException.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.activity.ComponentActivity;

import app.teldelio.DialogHostFragment;

public final class DialogBackClickListener implements View.OnClickListener {
   public final int actionType;
   public final Object host;
   public final Object dialog;

   public DialogBackClickListener(int actionType, Object host, Object dialog) {
      this.actionType = actionType;
      this.host = host;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View it) {
      ComponentActivity activity;
      switch(this.actionType) {
      case 0:
         ((Dialog)this.dialog).dismiss();
         // The back press is skipped when the fragment is no longer attached, after the dialog has
         // already been dismissed.
         activity = ((DialogHostFragment)this.host).getActivity();
         if (activity != null) {
            activity.onBackPressed();
         }

         return;
      case 1:
         ((Dialog)this.dialog).dismiss();
         activity = ((DialogHostFragment)this.host).getActivity();
         if (activity != null) {
            activity.onBackPressed();
         }

         return;
      default:
         throw null;
      }
   }
}
