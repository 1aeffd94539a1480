/*
 * Okay-button handler of the email verification dialog. It reads the finishing state through the
 * dialog's own activity field, so it needs no separate owner reference.
 */
package app.order.dialog;

import android.view.View;

public final class EmailVerificationOkayClickListener implements View.OnClickListener {
    public final EmailVerificationDialog dialog;

    @Override
  public final void onClick(View it) {
    // Dismiss is skipped when the activity is finishing.
    if (!this.dialog.activity.isFinishing()) {
      this.dialog.dismiss();
    }
  }

  public EmailVerificationOkayClickListener(EmailVerificationDialog dialog) {
    this.dialog = dialog;
  }
}
