/*
 * Helpers for overlay windows and accessibility events. They pick the overlay window type for the
 * running SDK version, check whether a package named like com.whatsapp seems to be in the
 * foreground, and report accessibility events that lack a package or class name. Reports go to the
 * log and to Crashlytics only while exceptionLogs holds entries. launcherPackages is a fixed list
 * of launcher package names.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import app.core.bundle.UiUtils;

import com.ixneto.accessibility.AccessibilityPackageClassLogModel;

import java.util.Arrays;
import java.util.List;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AccessibilityUtils {
    public static String foregroundPackage;
    /**
     * Arrays.asList gives a fixed-size list, so adding or removing entries at run time throws;
     * change the literal instead.
     */
    public static final List<String> launcherPackages = Arrays.asList("com.asus.launcher",
            "com.microsoft.launcher", "is.shortcut", "com.cma.launcher.lite",
            "com.google.android.launcher", "com.blackberry.blackberrylauncher", "com.tsf.shell",
            "com.htc.launcher", "com.teslacoilsw.launcher", "com.cmnlauncher",
            "launcher.theme.galaxy.note7","com.cm.launcher", "com.lollipop.launcher",
            "com.gau.go.launcherex","nickrout.lenslauncher","com.hola.launcher",
            "home.solo.launcher.free","com.nokia.z", "com.mi.launcher","com.campmobile.launcher",
            "com.google.android.apps.nexuslauncher");
    public static List<AccessibilityPackageClassLogModel> exceptionLogs;

    public static int getOverlayWindowType(){
        // From Android O onward, apps must use TYPE_APPLICATION_OVERLAY for overlay windows;
        // earlier versions take TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            return WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }

    public static boolean isWhatsAppForeground(Context context){
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager != null){
            // Only the first entry of the running process list is examined. On Lollipop and later
            // its process name stands in for the foreground package. Older versions read the
            // package of the most recent task's top activity instead.
            ActivityManager.RunningAppProcessInfo currentApp = activityManager.getRunningAppProcesses().get(0);
            if (currentApp != null){
                String packageName;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    packageName = currentApp.processName;
                } else {
                    packageName = activityManager.getRunningTasks(1).get(0).topActivity
                            .getPackageName();
                }

                // Any name containing com.whatsapp matches, which already covers com.whatsapp.w4b.
                // For other names the result depends on whether the process's importance reason
                // component mentions ChatHeadShareAccessibilityService, and it is false when there
                // is no such component.
                if (packageName.contains("com.whatsapp") ||
                        packageName.contains("com.whatsapp.w4b")){
                    return true;
                }
                else {
                    if (currentApp.importanceReasonComponent != null)
                        return currentApp.importanceReasonComponent.toString()
                                .contains("ChatHeadShareAccessibilityService");

                }
            }
        }
        return false;
    }

    public static void logAccessibilityError(AccessibilityEvent event){
        StringBuilder errorLog = UiUtils.newBuilderFromString("Error encountered in AccessibilityUtils:");
        String packageName = event.getPackageName() != null ? event.getPackageName().toString() : "";
        if (packageName.isEmpty()) {
            errorLog.append(" packageName,");
        }
        String className = event.getClassName() != null ? event.getClassName().toString() : "";
        if (className.isEmpty()) {
            errorLog.append(" className,");
        }
        String contentDescription = event.getContentDescription() != null ?
                event.getContentDescription().toString() : "";
        // Each missing name is added with a trailing comma, and the last comma is then cut. With
        // both names null the message reads "Error encountered in AccessibilityUtils: packageName,
        // className obtained from AccessibilityEvent were null."
        if (errorLog.toString().endsWith(",")) {
            errorLog.deleteCharAt(errorLog.length() - 1);
        }
        errorLog.append(" obtained from AccessibilityEvent were null.");
        if (!contentDescription.isEmpty()) {
            errorLog.append(" ContentDescription obtained from AccessibilityEvent was: ")
                    .append(contentDescription);
        }

        // The message is wrapped in a NullPointerException so Crashlytics records it as a
        // non-fatal exception carrying the built text.
        if (exceptionLogs != null && !exceptionLogs.isEmpty()) {
            Log.e("AccessibilityUtils", "logAccessibilityException: " + errorLog.toString());
            NullPointerException e = new NullPointerException(errorLog.toString());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
