/*
 * Closes the dialog on StaticWebViewActivity and goes to the dashboard. The dashboard is started
 * before finishAffinity clears this activity and those below it, so back does not return here.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.o1.shop.ui.activity.StaticWebViewActivity;

import app.util.AppNavigation;

public class RestartAppClickListener implements View.OnClickListener {
    public final StaticWebViewActivity activity;
    public final Dialog dialog;

    public RestartAppClickListener(StaticWebViewActivity staticWebViewActivity, Dialog dialog) {
        this.activity = staticWebViewActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        StaticWebViewActivity staticWebViewActivity = this.activity;
        staticWebViewActivity.startActivity(AppNavigation.getDashboardIntent(staticWebViewActivity));
        this.activity.finishAffinity();
    }
}
