/*
 * Opens a StaticWebViewActivity screen from ReferViaActivity when the bound view is clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ReferViaActivity;
import com.o1.shop.ui.activity.StaticWebViewActivity;

public class ReferViaWebViewListener implements View.OnClickListener {

    public final ReferViaActivity activity;

    public ReferViaWebViewListener(ReferViaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent is built by StaticWebViewActivity.createScreenIntent from the activity and
        // the value 239, then started at once.
        activity.startActivity(StaticWebViewActivity.createScreenIntent(
                activity, 239));
    }
}
