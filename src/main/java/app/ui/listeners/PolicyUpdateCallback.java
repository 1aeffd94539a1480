/*
 * Handles the result of saving seller store policies in SellerStorePolicyActivity. On success it
 * dismisses the progress dialog and sets the policyupdated preference the first time. It then
 * shows the success string, hides the keyboard and finishes the activity. On error it dismisses
 * the dialog and shows the extracted message only when an error object is present.
 */
package app.ui.listeners;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.SellerStorePolicyActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

public class PolicyUpdateCallback implements AppClient.ApiCallback {
    private final SellerStorePolicyActivity activity;

    public PolicyUpdateCallback(SellerStorePolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        SuccessResponse successDetails = (SuccessResponse) response;
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
            // The preference is written only while it is still false, so later successful saves
            // skip the write.
            if (!AppPreferences.getInstance(activity).preferences.getBoolean("policyupdated", false)) {
                UiUtils.saveBooleanPreference(AppPreferences.getInstance(activity).preferences, "policyupdated", true);
                String appName = AppConfig.appName;
            }
            activity.showErrorToast(activity.getResources().getString(R.string.policy_update_success));
            AppUtils.hideKeyboardFromActivity(activity);
            activity.finish();
        }
    }

    @Override
    public void onError(ApiError error) {
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
            // A null error still dismisses the dialog but shows no message, and the screen stays
            // open.
            if (error != null) {
                activity.showErrorDialog(FeedUtils.extractMessage(error));
            }
        }
    }
}
