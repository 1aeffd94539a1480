/*
 * Handles the reply to the store promotion post request. Both paths do nothing if the activity is
 * finishing, and otherwise dismiss the progress dialog first. An error whose message contains
 * "Insufficient" or "log" restarts the login flow through startFacebookLogin; any other error is
 * shown in a dialog. Success calls AppUtils.dropFirstCategory, shows a posted-successfully
 * message, stores newSharePerformed as true and closes the screen.
 */
package app.ui.listeners;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreFacebookPromotionActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

public class StoreFacebookPromotionCallback implements AppClient.ApiCallback {

    public final StoreFacebookPromotionActivity activity;

    public StoreFacebookPromotionCallback(StoreFacebookPromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        StoreFacebookPromotionActivity activity = this.activity;
        // Skipping a finishing activity avoids touching the dialogs of a screen that is being torn
        // down.
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
            // These are plain, case-sensitive substring tests, so "log" also matches words such as
            // "login".
            if (FeedUtils.extractMessage(error).contains("Insufficient") || FeedUtils.extractMessage(error).contains("log")) {
                StoreFacebookPromotionActivity.startFacebookLogin(this.activity);
                // Returning here keeps the error dialog from showing on top of the login flow.
                return;
            }

            this.activity.showErrorDialog(FeedUtils.extractMessage(error));
        }
    }

    @Override
    public void onSuccess(Object object) {
        SuccessResponse successResponse = (SuccessResponse) object;
        StoreFacebookPromotionActivity activity = this.activity;
        if (!activity.isFinishing()) {
            AppUtils.dropFirstCategory(activity);
            activity.progressDialog.dismiss();
            StoreFacebookPromotionActivity storeFacebookPromotionActivity = this.activity;
            storeFacebookPromotionActivity.showErrorToast(storeFacebookPromotionActivity.getString(R.string.posted_successfully_on_fb));
            // Written before finish(), so the flag is already saved when the screen closes.
            UiUtils.saveBooleanPreference(AppPreferences.getInstance(this.activity).preferences, "newSharePerformed", true);
            this.activity.finish();
        }
    }
}
