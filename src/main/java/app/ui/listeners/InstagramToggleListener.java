/*
 * Handles taps on the settings screen's Instagram switch when the Instagram feature flag is on. A
 * linked account keeps the switch on, sets loadInstaDirectly and opens store inventory management.
 * An unlinked account starts the Instagram login flow for a result.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.InstagramLoginActivity;
import com.o1.shop.ui.activity.StoreInventoryManagementActivity;

import app.util.AppPreferences;
import app.util.AppUtils;

public final class InstagramToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final AppSettingsActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        AppSettingsActivity activity = this.activity;

        // isPressed limits this to a touch on the switch, so checked changes made from code do
        // nothing here.
        if (buttonView.isPressed()) {
            if (AppPreferences.getInstance(activity).preferences.getBoolean("IsInstaEnabled", false)) {
                // Whether the switch was turned on or off, a linked account forces it back on.
                if (AppPreferences.getInstance(activity).preferences.getBoolean("Instagram_Linked", false)) {
                    activity.instagramSwitch.setChecked(true);
                    SharedPreferences.Editor editor = AppPreferences.getInstance(activity).preferences.edit();
                    editor.putBoolean("loadInstaDirectly", true);
                    editor.apply();
                    activity.startActivity(StoreInventoryManagementActivity.createIntent(activity, 1));
                } else {
                    String authId = AppUtils.getAuthToken(activity);
                    String instaAuthUrl = AppUtils.getInstagramAuthUrl(authId);

                    // A null auth URL starts nothing and leaves the switch where the tap left it;
                    // 555 is the request code the activity's result handling must match.
                    if (instaAuthUrl != null) {
                        Intent intent = InstagramLoginActivity.createLoginIntent(activity, instaAuthUrl);
                        activity.startActivityForResult(intent, 555);
                    }
                }
            }
        }
    }

    public InstagramToggleListener(AppSettingsActivity activity) {
        this.activity = activity;
    }
}
