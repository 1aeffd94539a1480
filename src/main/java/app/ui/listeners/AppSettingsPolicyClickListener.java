package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.SellerStorePolicyActivity;

/**
 * Opens the store policy screen with the extras built by BaseActivity.createMandatoryExtras().
 */
public final class AppSettingsPolicyClickListener implements View.OnClickListener {
    public final AppSettingsActivity activity;

    public AppSettingsPolicyClickListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, SellerStorePolicyActivity.class);
        // The bundle comes from BaseActivity.createMandatoryExtras().
        intent.putExtras(BaseActivity.createMandatoryExtras());
        activity.startActivity(intent);
    }
}
