package app.order.dialog;

import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener {
    public final ActivityDialog2 dialog;

    @Override
  public final void onClick(View it) {
    // Dismiss is skipped when the activity is finishing.
    if (!this.dialog.activity.isFinishing()) {
      this.dialog.dismiss();
    }
  }

  public DismissClickListener2(ActivityDialog2 dialog) {
    this.dialog = dialog;
  }
}
