/*
 * Sends the user to the system accessibility settings from a dialog button. On click it closes the
 * dialog, opens the settings screen for a result under request code 502, and starts a service
 * whose intent it stores on the fragment.
 */
package app.store.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.o1.shop.services.AccessibilityInstructionWindowService;

public class AccessibilitySettingsClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final MarketingFeatureActivationFragment fragment;

    public AccessibilitySettingsClickListener(MarketingFeatureActivationFragment marketingFeatureActivationFragment, Dialog dialog) {
        this.fragment = marketingFeatureActivationFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        this.fragment.getHostActivity().startActivityForResult(intent, 502);
        this.fragment.drataVelIntent = AccessibilityInstructionWindowService.createIntent(this.fragment.getHostActivity());
        // The fragment, now holding the service intent, is handed to a StopServiceRunnable that
        // runs 15000 ms later on this thread's looper.
        new Handler().postDelayed(new StopServiceRunnable(this.fragment), 15000);
        this.fragment.getHostActivity().startService(this.fragment.drataVelIntent);
    }
}
