/*
 * Click handler that launches the GST details entry screen from app settings, using the settings
 * activity both as the intent's context and as the starter.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.InputGSTDetailsActivity;

public final class OpenGstDetailsListener implements View.OnClickListener {

    public final AppSettingsActivity activity;

    public OpenGstDetailsListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppSettingsActivity settingsActivity = this.activity;
        settingsActivity.startActivity(InputGSTDetailsActivity.createIntent(settingsActivity));
    }
}
