/*
 * On click, opens StaticWebViewActivity from the owning PaymentOptionExplanationDialog's activity,
 * passing the same fixed screen code 222 that WebViewOpenClickListener uses. Clicks are ignored
 * once that activity is finishing, and the dialog stays open.
 */
package app.order.dialog;

import android.app.Activity;
import android.view.View;

import com.o1.shop.ui.activity.StaticWebViewActivity;

public final class WebViewOpenListener implements View.OnClickListener {

    public final PaymentOptionExplanationDialog owner;

    public WebViewOpenListener(PaymentOptionExplanationDialog paymentOptionExplanationDialog) {
        this.owner = paymentOptionExplanationDialog;
    }

    @Override
    public final void onClick(View view) {
        PaymentOptionExplanationDialog paymentOptionExplanationDialog = this.owner;
        if (!paymentOptionExplanationDialog.activity.isFinishing()) {
            Activity activity = paymentOptionExplanationDialog.activity;
            activity.startActivity(StaticWebViewActivity.createScreenIntent(activity, 222));
        }
    }
}
