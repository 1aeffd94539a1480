/*
 * Click listener whose single action is dismissing the Dialog handed to its constructor alongside
 * a BankDetailsFragment.
 */
package app.store.ui;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener3 implements View.OnClickListener {
  public final Dialog dialog;

  public DismissClickListener3(BankDetailsFragment bankDetailsFragment, Dialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    dialog.dismiss();
  }
}
