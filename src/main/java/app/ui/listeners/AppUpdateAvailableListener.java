/*
 * Handles a successful in-app update info lookup from Play Core. When an update is available and
 * allowed, it builds an InAppUpdateDialog wired back to the activity, stores it on the activity,
 * shows it, and logs an analytics screen view for the upgrade screen. Otherwise it only logs that
 * no update is available. Failures while showing the dialog go to Crashlytics, and analytics
 * failures are reported separately so they do not undo the dialog.
 */
package app.ui.listeners;

import android.util.Log;

import app.factory.ShopUtilsKt;
import app.order.dialog.InAppUpdateDialog;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppPreferences;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

import java.util.HashMap;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class AppUpdateAvailableListener implements OnSuccessListener {

    public final BaseActivity activity;
    /**
     * Passed to the dialog as its update request code, while the allowed-type check and the
     * analytics name use the activity's own updateType instead.
     */
    public final int updateType;

    public AppUpdateAvailableListener(BaseActivity activity, int updateType) {
        this.activity = activity;
        this.updateType = updateType;
    }

    @Override
    public final void onSuccess(Object result) {
        BaseActivity activity = this.activity;
        int updateType = this.updateType;
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;
        // 2: an update is available on the store and allowed for the activity's update type
        if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(activity.updateType)) {
            try {
                String headerImageUrl = AppPreferences.getInstance(null).preferences.getString("IN_APP_UPDATE_HEADER_IMAGE", "");
                InAppUpdateDialog dialog = new InAppUpdateDialog();
                dialog.inAppUpdateDialogClickListener = activity;
                dialog.setHeaderImageUrl(headerImageUrl);
                dialog.setUpdateRequestCode(updateType);
                dialog.mAppUpdateInfo = appUpdateInfo;
                activity.inAppUpdateDialog = dialog;
                dialog.show(activity.getSupportFragmentManager(), activity.logTag);
                int activityUpdateType = activity.updateType;
                // The nested try reports an analytics failure without reaching the outer catch, so
                // a shown dialog stays shown.
                try {
                    // currentScreen is a shared static, so it is set first and then read back as
                    // the screen name passed to trackScreen.
                    AnalyticsErrorReporter.currentScreen = "IN_APP_UPGRADE_SCREEN";
                    HashMap map = new HashMap<>();
                    map.put("APP_UPDATE_TYPE", ShopUtilsKt.getAppUpdateTypeName(activity, activityUpdateType));
                    AnalyticsTracker.getInstance(activity).trackScreen(AnalyticsErrorReporter.currentScreen, map, AnalyticsErrorReporter.screenSource);
                } catch (Exception e) {
                    AnalyticsErrorReporter.reportException(e);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {
            Log.e("AppUpgradeUtil : ", "No Immediate/Flexible Update available on PlayStore");
        }
    }
}
