/*
 * Saves the website-link sharing switch whenever the user toggles it and confirms the new state
 * with a grey toast.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.o1.shop.ui.activity.AppSettingsActivity;

import app.core.bundle.UiUtils;
import app.util.AppPreferences;
import app.util.AppUtils;

/**
 * The settings switch that adds the website link to shared messages; the choice is kept under
 * WEBSITELINKPREFRENCE, which the share screens and the side menu read.
 */
public final class WebsiteLinkCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final AppSettingsActivity activity;

    public WebsiteLinkCheckListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only presses by the user count; setChecked in code while the screen is built is ignored.
        if (buttonView.isPressed()) {
            UiUtils.saveBooleanPreference(AppPreferences.getInstance(activity).preferences, "WEBSITELINKPREFRENCE", isChecked);
            // The toast reads "Link Sharing turned on" or "Link Sharing turned off" from the new
            // state.
            AppUtils.showShortGreyToast(activity, "Link Sharing turned " + (isChecked ? "on" : "off"));
        }
    }
}
