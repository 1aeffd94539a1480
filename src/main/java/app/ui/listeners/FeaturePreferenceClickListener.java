/*
 * Responds to a click in AppSettingsActivity by branching on the Android version. On API 23 and
 * above it calls setCallerIdEnabled(false) on the activity. Below that, it opens
 * FeaturePreferenceActivity built with the value 60 and waits for its result under request code
 * 502.
 */
package app.ui.listeners;

import android.os.Build;
import android.view.View;

import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.FeaturePreferenceActivity;

public final class FeaturePreferenceClickListener implements View.OnClickListener {

    public final AppSettingsActivity activity;

    public FeaturePreferenceClickListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.setCallerIdEnabled(false);
        } else {
            activity.startActivityForResult(FeaturePreferenceActivity.newFeatureIntent(activity, 60), 502);
        }
    }
}
