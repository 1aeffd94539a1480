/*
 * A view click listener that dismisses the dialog it was built with. It checks isShowing first, so
 * a click on an already closed dialog does nothing.
 */
package app.util;

import android.app.Dialog;
import android.view.View;

public final class DismissIfShowingListener implements View.OnClickListener {
   public final Dialog dialog;

   @Override
   public final void onClick(View view) {
      Dialog dialog = this.dialog;
      if (dialog.isShowing()) {
         dialog.dismiss();
      }

   }

   public DismissIfShowingListener(Dialog dialog) {
      this.dialog = dialog;
   }
}
