/*
 * Callback for the auth request on the promotion screen. Both outcomes hide the progress bar. On
 * success, while the activity is alive, the returned auth model is stored on the activity, the
 * page load is started, and the pages bottom sheet is opened.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.StoreFacebookPromotionActivity;
import com.melvevia.client.AppClient;
import com.ixneto.store.FacebookAuthModel;

import app.api.callbacks.ApiError;

/**
 * Errors only hide the progress bar and show nothing to the user.
 */
public class FacebookPromotionAuthCallback implements AppClient.ApiCallback {
    public final StoreFacebookPromotionActivity activity;

    public FacebookPromotionAuthCallback(StoreFacebookPromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast runs first, so a response of another type throws before the progress bar is
        // hidden.
        final FacebookAuthModel authModel = (FacebookAuthModel) response;
        activity.progressBar.setVisibility(View.INVISIBLE);
        // The progress bar is hidden even if the activity is finishing, but the pages are loaded
        // and shown only while it is still alive.
        if (!activity.isFinishing()) {
            activity.authModel = authModel;
            activity.loadFacebookPages();
            // The bottom sheet is shown with the pages field right after loading is started.
            activity.showPagesBottomSheet(activity.pages);
        }
    }

    @Override
    public void onError(ApiError error) {
        activity.progressBar.setVisibility(View.INVISIBLE);
    }
}
