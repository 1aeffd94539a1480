/*
 * A click listener tied to the one Dialog it is constructed with, which it acts on at every tap of
 * the view it is set on.
 */
package app.store.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Only dismisses the dialog. The fragment argument is not kept.
 */
public class WeightDisputeDialogCloseListener implements View.OnClickListener {
  public final Dialog dialog;

  public WeightDisputeDialogCloseListener(WeightDisputeFragment weightDisputeFragment, Dialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    dialog.dismiss();
  }
}
