/*
 * Click handler for a dialog's no-delete choice. It logs a USER_CLICKED_VIEW event with VIEW_TEXT
 * set to NO_DELETE, tagged for the CLEVER_TAP platform, through the shared AppAnalyticsManager,
 * and then dismisses the dialog.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import app.core.bundle.UiUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;

import java.util.HashMap;

public final class NoDeleteClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public NoDeleteClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
            //Analytics
            HashMap map = UiUtils.createMapOfPair("VIEW_TEXT", "NO_DELETE");
            // This check only logs; the manager singleton must be initialised in the Application
            // before any click reaches the logEvent call.
            if (AppAnalyticsManager.instance == null) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
            }
            AppAnalyticsManager manager = AppAnalyticsManager.instance;
            AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
            event.eventProperties = map;
            event.addPlatform(Platform.CLEVER_TAP);
            manager.logEvent(event);
            // Dismissal comes after logging, so an exception while logging leaves the dialog open.
            dialog.dismiss();
    }
}
