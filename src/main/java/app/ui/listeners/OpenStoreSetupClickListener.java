/*
 * Click handler on the app settings screen that opens the store setup screen through its
 * createIntent factory, with the extra landing_tab set to 1.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.StoreSetupActivity;

public final class OpenStoreSetupClickListener implements View.OnClickListener {
    public final AppSettingsActivity activity;

    @Override
    public final void onClick(View view) {
        Activity activity2 = this.activity;
        Intent createIntent = StoreSetupActivity.createIntent(activity2);
        createIntent.putExtra("landing_tab", 1);
        // No result is requested, so the settings screen gets no reply when setup closes.
        activity2.startActivity(createIntent);
    }
    public OpenStoreSetupClickListener(AppSettingsActivity appSettingsActivity) {
        this.activity = appSettingsActivity;
    }
}
