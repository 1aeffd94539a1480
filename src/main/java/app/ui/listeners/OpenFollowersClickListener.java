/*
 * Opens the social media followers and likes screen from app settings. The intent carries the
 * bundle from BaseActivity.createMandatoryExtras, and the settings activity is not finished.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.SocialMediaFollowersLikesActivity;

public final class OpenFollowersClickListener implements View.OnClickListener {

    private final AppSettingsActivity activity;

    public OpenFollowersClickListener(AppSettingsActivity appSettingsActivity) {
        this.activity = appSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        AppSettingsActivity appSettingsActivity = this.activity;
        appSettingsActivity.getClass();
        Intent intent = new Intent(appSettingsActivity, SocialMediaFollowersLikesActivity.class);
        intent.putExtras(BaseActivity.createMandatoryExtras());
        appSettingsActivity.startActivity(intent);
    }
}
