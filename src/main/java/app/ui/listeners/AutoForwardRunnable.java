/*
 * Records an AUTO_FORWARDED analytics event for CleverTap only, then routes the user as after a
 * login and closes the web-view activity with its task stack.
 */
package app.ui.listeners;

import android.util.Log;

import com.o1.shop.ui.activity.StaticWebViewActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.util.AppNavigation;
import kotlin.jvm.internal.Intrinsics;

public final class AutoForwardRunnable implements Runnable {

    public final StaticWebViewActivity activity;

    public AutoForwardRunnable(StaticWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        StaticWebViewActivity activity = this.activity;
        // The log line only warns; a missing manager still ends in a NullPointerException just
        // below, before any event or routing.
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
        }
        AppAnalyticsManager appAnalyticsManager = AppAnalyticsManager.instance;
        if (appAnalyticsManager == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The event is tracked before routing and finishAffinity, so it is sent even though the
        // activity closes right after.
        AnalyticsEvent appEvent = new AnalyticsEvent("AUTO_FORWARDED");
        appEvent.forPlatforms(Platform.CLEVER_TAP);
        appAnalyticsManager.trackEvent(appEvent);
        AppNavigation.routeAfterLogin(activity);
        this.activity.finishAffinity();
    }

}
