/*
 * Dismisses its dialog and then opens the store payment page in StaticWebViewActivity. The URL is
 * a fixed payment base address with AppConfig.adAccountId appended, so a different account id
 * opens a different page. The remaining intent arguments are fixed values.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StaticWebViewActivity;

import app.core.bundle.UiUtils;
import app.util.AppConfig;

public class PaymentLinkClickListener implements View.OnClickListener {

    private final GstOrderBaseActivity host;
    private final Dialog dialog;

    public PaymentLinkClickListener(GstOrderBaseActivity host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();

        host.startActivity(StaticWebViewActivity.createNotificationUrlIntent(
                host, UiUtils
                        .newBuilderFromString("https://www.store.example/storepayment/payment/")
                        .append(AppConfig.adAccountId)
                        .toString(),
                1, "", "Storefront"));

    }
}
