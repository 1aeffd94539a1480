/*
 * Saves the checked state of a CompoundButton on AppSettingsActivity into the app's shared
 * preferences, under the key WEBSITELINKPREFRENCE.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.o1.shop.ui.activity.AppSettingsActivity;

import app.core.bundle.UiUtils;
import app.util.AppPreferences;

public final class CarouselImageClickListener implements CompoundButton.OnCheckedChangeListener {
    public final AppSettingsActivity activity;

    public CarouselImageClickListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppSettingsActivity activity = this.activity;
        // Only persist changes made by the user, not programmatic toggles
        if (compoundButton.isPressed()) {
            // The new checked state is stored as given: switching on writes true and switching off
            // writes false. The preferences object comes from the AppPreferences instance for this
            // activity.
            UiUtils.saveBooleanPreference(AppPreferences.getInstance(activity).preferences, "WEBSITELINKPREFRENCE", isChecked);
        }
    }
}
