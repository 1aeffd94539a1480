/*
 * Handles the click that sends the user to the system accessibility settings. It closes the prompt
 * dialog, opens the settings screen for a result, and starts an instruction-window service
 * alongside it, with a delayed task scheduled against that service.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.o1.shop.services.AccessibilityInstructionWindowService;
import com.o1.shop.ui.activity.AppSettingsActivity;

public final class AccessibilityPermissionClickListener implements View.OnClickListener {
    public final AppSettingsActivity activity;
    public final Dialog dialog;

    public AccessibilityPermissionClickListener(AppSettingsActivity appSettingsActivity, Dialog dialog) {
        this.activity = appSettingsActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AppSettingsActivity appSettingsActivity = this.activity;
        Dialog dialog = this.dialog;
        dialog.dismiss();
        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        appSettingsActivity.startActivityForResult(intent, 992);
        // serviceIntent is stored on the activity before startService, because startService reads
        // it from the activity field.
        appSettingsActivity.serviceIntent = AccessibilityInstructionWindowService.createIntent(appSettingsActivity);
        // The StopServiceRunnable runs 15000 ms (15 s) after the click, on a Handler tied to the
        // current thread's looper.
        new Handler().postDelayed(new StopServiceRunnable(appSettingsActivity), 15000L);
        appSettingsActivity.startService(appSettingsActivity.serviceIntent);
    }
}
