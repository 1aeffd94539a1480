/*
 * API callback for the static web view screen's request. Both outcomes hide the loading bar, and
 * an error shows its extracted message as a toast. A non-null success saves the selected state as
 * selling_state, shows a confirmation toast, opens the dashboard and finishes this activity and
 * those beneath it with the same affinity.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.StaticWebViewActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.util.AppNavigation;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

public class StaticWebViewCallback implements AppClient.ApiCallback {

    public final StaticWebViewActivity activity;

    public StaticWebViewCallback(StaticWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        activity.loadingProgressBar.setVisibility(View.GONE);
        AppUtils.showShortGreyToast(activity, FeedUtils.extractMessage(error));
    }

    @Override
    public void onSuccess(Object response) {
        SuccessResponse successResponse = (SuccessResponse) response;
        activity.loadingProgressBar.setVisibility(View.GONE);
        // A null response still hides the bar but leaves the user on this screen.
        if (successResponse != null) {
            AppPreferences.getInstance(activity).putString2("selling_state", activity.selectedState);
            AppUtils.showShortGreyToast(activity, "Gst Buddy assigned successfully");
            activity.startActivity(AppNavigation.getDashboardIntent(activity));
            activity.finishAffinity();
        }
    }
}
