/*
 * Dialog button handler that finishes the launcher activity on any click, whatever button index it
 * receives.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.o1.shop.ui.activity.LauncherActivity;

public class LauncherFinishListener implements DialogInterface.OnClickListener {

    private final LauncherActivity activity;

    public LauncherFinishListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
