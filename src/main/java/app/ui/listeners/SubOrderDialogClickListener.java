/*
 * Click handler for a dialog on the sub-order detail screen. It sets clickEnabled back to true on
 * the activity's action button listener, then dismisses the dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.SubOrderDetailActivity;

public class SubOrderDialogClickListener implements View.OnClickListener {

   public final SubOrderDetailActivity activity;
   public final Dialog dialog;

   public SubOrderDialogClickListener(SubOrderDetailActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }


   @Override
   public void onClick(View v) {
      // Re-enabling before dismissal means the action button accepts clicks again once the dialog
      // closes.
      activity.actionButtonClickListener.clickEnabled = true;
      dialog.dismiss();
   }
}
