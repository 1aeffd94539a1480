/*
 * Closes the launcher's dialog and then the launcher activity, so dismissing this dialog leaves
 * the app's entry screen.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.LauncherActivity;

public class LauncherDismissListener implements View.OnClickListener {
    public final LauncherActivity activity;
    public final Dialog dialog;

    public LauncherDismissListener(LauncherActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
