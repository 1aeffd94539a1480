/*
 * Runs after the launcher's token task finishes and forwards the GCM data model it produced to the
 * server, together with the user id and auth token. The model is read from the result map under
 * the key GCM_DATA_MODEL. A null map, a missing key or a null model sends nothing. Any exception
 * is recorded to Crashlytics rather than thrown on.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.LauncherActivity;
import com.melvevia.client.AppClient;
import com.ixneto.gcm.GCMDataModel;

import java.util.HashMap;

import app.util.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
public class GcmDataPostExecuteTask extends LauncherActivity.GcmTokenTask {
    public final LauncherActivity activity;

    public GcmDataPostExecuteTask(LauncherActivity launcherActivity) {
        // The parent is an inner class of LauncherActivity, so this qualified super call supplies
        // the enclosing instance it needs.
        launcherActivity.super(null);
        this.activity = launcherActivity;
    }

    @Override
    public void onPostExecute(Object obj) {
        HashMap hashMap = (HashMap) obj;
        if (hashMap != null) {
            try {
                if (hashMap.containsKey("GCM_DATA_MODEL")) {
                    GCMDataModel gCMDataModel = (GCMDataModel) hashMap.get("GCM_DATA_MODEL");
                    if (gCMDataModel != null) {
                        AppClient.sendGCMDataToServer(AppUtils.getUserId(this.activity), AppUtils.getAuthToken(this.activity), gCMDataModel, null);
                    }
                }
            } catch (Exception e2) {
                FirebaseCrashlytics.getInstance().recordException(e2);
            }
        }
    }
}
