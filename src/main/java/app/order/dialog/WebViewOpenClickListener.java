/*
 * On click, opens StaticWebViewActivity from the owning FirstTimeDtsExplanationDialog's activity,
 * passing the fixed screen code 222. Clicks are ignored once that activity is finishing, and the
 * dialog itself stays open.
 */
package app.order.dialog;

import android.app.Activity;
import android.view.View;

import com.o1.shop.ui.activity.StaticWebViewActivity;

public final class WebViewOpenClickListener implements View.OnClickListener {

    public final FirstTimeDtsExplanationDialog owner;

    public WebViewOpenClickListener(FirstTimeDtsExplanationDialog firstTimeDtsExplanationDialog) {
        this.owner = firstTimeDtsExplanationDialog;
    }

    @Override
    public final void onClick(View view) {
        FirstTimeDtsExplanationDialog firstTimeDtsExplanationDialog = this.owner;
        if (!firstTimeDtsExplanationDialog.activity.isFinishing()) {
            Activity activity = firstTimeDtsExplanationDialog.activity;
            activity.startActivity(StaticWebViewActivity.createScreenIntent(activity, 222));
        }
    }
}
