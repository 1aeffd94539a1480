/*
 * Settings-screen click handler that branches on the stored isFacebookLoggedIn flag. An account
 * already logged in goes to the feature illustration screen with the mandatory extras. Otherwise
 * the Facebook login screen opens with a login URL from ShareHelper, and its result comes back to
 * the settings activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.FacebookLoginActivity;
import com.o1.shop.ui.activity.FeatureIllustrationActivity;

import app.util.AppPreferences;
import app.util.ShareHelper;

public final class FacebookLoginClickListener implements View.OnClickListener {
    public final AppSettingsActivity activity;

    public FacebookLoginClickListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppSettingsActivity activity = this.activity;
        // A missing preference reads as false, so a fresh install always takes the login branch.
        boolean isFbLoggedIn = AppPreferences.getInstance(activity).preferences.getBoolean("isFacebookLoggedIn", false);

        if (isFbLoggedIn) {
            Intent intent = new Intent(activity, FeatureIllustrationActivity.class);
            intent.putExtras(BaseActivity.createMandatoryExtras());
            activity.startActivity(intent);
        } else {
            String url = ShareHelper.facebookLoginUrl(activity);
            Intent intent = FacebookLoginActivity.createIntent(activity, url, true);
            // The login result returns to AppSettingsActivity.onActivityResult under request code
            // 556, which the activity must match to handle it.
            activity.startActivityForResult(intent, 556);
        }
    }
}
