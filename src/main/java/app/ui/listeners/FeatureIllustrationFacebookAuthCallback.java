/*
 * Callback for the auth request on the feature illustration screen. Nothing happens once the
 * activity is finishing; otherwise the loading dialog is dismissed if it is showing. An error
 * shows an error dialog with the API error's message. Success stores the auth model on the
 * activity, then either restarts login or shows the pages list, depending on the permission flags
 * in the model.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.FeatureIllustrationActivity;
import com.melvevia.client.AppClient;
import com.ixneto.store.FacebookAuthModel;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

public class FeatureIllustrationFacebookAuthCallback implements AppClient.ApiCallback {
    public final FeatureIllustrationActivity activity;

    public FeatureIllustrationFacebookAuthCallback(FeatureIllustrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError e) {
        // Skips dialog and UI work once the activity is finishing.
        if (!activity.isFinishing()) {
            // Both checks are needed, because the dialog may never have been created or may
            // already be closed.
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }

            activity.showErrorDialog(FeedUtils.extractMessage(e));
        }
    }

    @Override
    public void onSuccess(Object response) {
        // A response of any other type throws ClassCastException.
        FacebookAuthModel response1 = (FacebookAuthModel) response;
        if (!activity.isFinishing()) {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            // The model is stored before the branch, so it is set on the activity whether login
            // restarts or the pages list is shown.
            activity.facebookAuthModel = response1;
            // A missing flag, or a page flag of "false" in any case, restarts login. Pages are
            // listed only when all three flags are present and the page flag isn't "false".
            if (response1.getAuthorizedToPostOnWall() == null
                    || response1.getAuthorizedToPostOnPage() == null ||
                    response1.getAuthorizedToReadMailbox() == null
                    || response1.getAuthorizedToPostOnPage().equalsIgnoreCase("false")
                    || response1.getAuthorizedToPostOnPage().equalsIgnoreCase("false")
                    || response1.getAuthorizedToPostOnPage().equalsIgnoreCase("false")) {
                activity.startFacebookLogin(false);
            } else {
                activity.showPagesList();
            }
        }
    }
}
