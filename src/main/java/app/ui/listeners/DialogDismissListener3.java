/*
 * Click listener that dismisses the dialog it was built with each time the clicked view fires,
 * whatever view was clicked.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.UserPurchaseHistoryActivity;

public final class DialogDismissListener3 implements View.OnClickListener {
  public final Dialog dialog;

  @Override
  public final void onClick(View view) {
    Dialog dialog = this.dialog;
    boolean shouldRefresh = UserPurchaseHistoryActivity.shouldRefresh;
    dialog.dismiss();
  }

  public DialogDismissListener3(Dialog dialog) {
    this.dialog = dialog;
  }
}
