/*
 * Opens the store setup screen from the app settings screen when the bound view is clicked, using
 * the intent that StoreSetupActivity.createIntent builds.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.StoreSetupActivity;

public final class AppSettingsClickListener implements View.OnClickListener {
    public final AppSettingsActivity activity;

    @Override
    public final void onClick(View view) {
        Activity settingsActivity = this.activity;
        settingsActivity.startActivity(StoreSetupActivity.createIntent(settingsActivity));
    }

    public AppSettingsClickListener(AppSettingsActivity activity) {
        this.activity = activity;
    }
}
