/*
 * Click handler for a dialog's close control: it records a "USER_PERFORMED_ACTION" analytics event
 * through the fragment's tracker and then dismisses the dialog. Any exception from tracking is
 * reported and swallowed, so the dialog is dismissed even when tracking fails.
 */
package app.store.ui;

import android.app.Dialog;
import android.view.View;

import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;

import java.util.HashMap;

public final class ClosePromoteDialogListener implements View.OnClickListener {
  public final ProductInventoryFragment fragment;
  public final Dialog dialog;

  @Override
  public final void onClick(View it) {
    try {
      HashMap<String, Object> eventProperties = new HashMap<>();
      eventProperties.put("ACTION_NAME", "CLOSE_PROMOTE_PRODUCTS_DIALOG");
      // The tracker is created lazily and cached on the fragment, so later handlers sharing that
      // fragment reuse it.
      if (this.fragment.storePrefs == null) {
        this.fragment.storePrefs = AnalyticsTracker.getInstance(this.fragment.getHostActivity());
      }
      AnalyticsTracker tracker = this.fragment.storePrefs;
      tracker.trackEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(eventProperties), true);
    } catch (Exception e) {
      AnalyticsErrorReporter.reportException(e);
    }
    this.dialog.dismiss();
  }

  public ClosePromoteDialogListener(ProductInventoryFragment fragment, Dialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

}
