/*
 * Inspects update info for an update the activity may already have begun, branching on the
 * activity's updateType. For type 0 it logs a cancelled install and, once the download has
 * finished, asks the activity to show its install prompt. For type 1 it restarts the update flow
 * when one is already running, and does nothing for any other availability.
 */
package app.ui.listeners;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class AppUpdateInstallListener implements OnSuccessListener {
    public final BaseActivity activity;

    public AppUpdateInstallListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        BaseActivity baseActivity = this.activity;
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;
        int updateType = baseActivity.updateType;
        if(updateType == 0) {
            if (appUpdateInfo.installStatus() == 6) {
                Log.e("ReactFeedActivity: ", "in onResume : InstallStatus.CANCELED");
            }
            if (appUpdateInfo.installStatus() == 11) {
                Log.e("ReactFeedActivity: ", "in onResume : InstallStatus.DOWNLOADED");
                baseActivity.showInstallUpdateDialog();
            }
        }else if(updateType == 1) {
            if (appUpdateInfo.updateAvailability() == 3) {

                // If an in-app update is already running, resume the update.
                try {
                    // The flow's result comes back to the activity under request code 1001; if the
                    // intent can't be launched, the error is only recorded to Crashlytics.
                    baseActivity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, baseActivity.updateType, baseActivity, 1001);
                } catch (IntentSender.SendIntentException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }

    }
}
