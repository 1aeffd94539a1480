/*
 * On click, dismisses the dialog and then finishes the launcher activity, which closes the launch
 * screen.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.LauncherActivity;

public class LauncherExitClickListener implements View.OnClickListener {

    public final LauncherActivity activity;
    public final Dialog dialog;

    public LauncherExitClickListener(LauncherActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
