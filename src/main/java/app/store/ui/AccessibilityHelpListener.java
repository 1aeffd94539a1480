/*
 * On click, when the fragment's activity is alive, opens the system accessibility settings for
 * result, starts an instruction-window service whose intent is stored on the fragment, and
 * schedules a ServiceStopRunnable for 15 seconds later. The dialog is dismissed whether or not the
 * activity was alive.
 */
package app.store.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.o1.shop.services.AccessibilityInstructionWindowService;

public final class AccessibilityHelpListener implements View.OnClickListener {
  public final DrataVelFragment fragment;
  public final Dialog dialog;

  @Override
  public final void onClick(View view) {
    if (fragment.isActivityAlive()) {
      Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
      this.fragment.getHostActivity().startActivityForResult(intent, 910);
      this.fragment.serviceIntent = AccessibilityInstructionWindowService.createIntent(this.fragment.getHostActivity());
      // The no-argument Handler uses the looper of the clicking thread, so the runnable runs on
      // that thread after 15000 ms.
      Handler handler = new Handler();
      ServiceStopRunnable stopRunnable = new ServiceStopRunnable(this.fragment);
      handler.postDelayed(stopRunnable, 15000L);
      this.fragment.getHostActivity().startService(this.fragment.serviceIntent);
    }
    this.dialog.dismiss();
  }

  public AccessibilityHelpListener(DrataVelFragment fragment, Dialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }
}
