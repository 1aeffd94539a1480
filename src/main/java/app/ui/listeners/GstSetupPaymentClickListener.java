/*
 * Closes the setup dialog and opens StaticWebViewActivity on the store payment page. The page
 * address ends in AppConfig.adAccountId.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import app.core.bundle.UiUtils;
import app.util.AppConfig;
import com.o1.shop.ui.activity.GSTSetupActivity;
import com.o1.shop.ui.activity.StaticWebViewActivity;

public class GstSetupPaymentClickListener implements View.OnClickListener {

    public final GSTSetupActivity activity;
    public final Dialog dialog;

    public GstSetupPaymentClickListener(GSTSetupActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before navigating, so it is gone when the user comes back.
        this.dialog.dismiss();
        GSTSetupActivity activity = this.activity;
        // The address is a fixed base with the account id appended. The 1, "" and "WebStore"
        // arguments are passed to createNotificationUrlIntent as they are.
        activity.startActivity(StaticWebViewActivity.createNotificationUrlIntent(activity, UiUtils.newBuilderFromString("https://www.webstore.example/storepayment/payment/").append(AppConfig.adAccountId).toString(), 1, "", "WebStore"));
    }
}
