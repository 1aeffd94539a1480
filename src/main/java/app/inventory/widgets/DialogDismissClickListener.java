/*
 * Cancels the bound ExpandedBottomSheetDialog on click, but only when its cancelable flag is set
 * and it is showing; otherwise the click does nothing.
 */
package app.inventory.widgets;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {

   public final ExpandedBottomSheetDialog dialog;

   public DialogDismissClickListener(ExpandedBottomSheetDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      ExpandedBottomSheetDialog dialog = this.dialog;
      if (dialog.cancelable && dialog.isShowing()) {
         dialog.cancel();
      }
   }
}
