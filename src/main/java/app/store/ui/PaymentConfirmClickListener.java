/*
 * Confirm-button listener that asks the fragment to submit its bank details and then dismisses the
 * dialog, in that order.
 */
package app.store.ui;

import android.app.Dialog;
import android.view.View;

public class PaymentConfirmClickListener implements View.OnClickListener {
  public final BankDetailsFragment fragment;
  public final Dialog dialog;

  public PaymentConfirmClickListener(BankDetailsFragment bankDetailsFragment, Dialog dialog) {
    this.fragment = bankDetailsFragment;
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    fragment.submitBankDetails();
    dialog.dismiss();
  }
}
