/*
 * Click handler in app settings that starts the money-transfer enabling screen. It builds the
 * intent with EnableMoneyTransferActivity.createIntent and the fixed value 782, and holds only the
 * settings activity.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.EnableMoneyTransferActivity;

public final class MoneyTransferClickListener implements View.OnClickListener {
    public final AppSettingsActivity activity;

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        activity.startActivity(
                EnableMoneyTransferActivity.createIntent(activity, 782));
    }

    public MoneyTransferClickListener(AppSettingsActivity activity) {
        this.activity = activity;
    }
}
