/*
 * Receives the auth model for the ads screen. An error hides the progress group and shows the
 * no-page dialog. Success stores the model and, if it is non-null, passes it to
 * onFacebookAuthLoaded. Both paths do nothing once the activity is finishing.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.RunFacebookAdsActivity;
import com.melvevia.client.AppClient;
import com.ixneto.store.FacebookAuthModel;
import app.api.callbacks.ApiError;

public class FacebookAuthCallback implements AppClient.ApiCallback {

    private final RunFacebookAdsActivity activity;

    public FacebookAuthCallback(RunFacebookAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        if(!activity.isFinishing()) {
            RunFacebookAdsActivity.hideProgressGroup(activity);
            activity.showNoFbPageDialog();
        }
    }

    @Override
    public void onSuccess(Object object) {
        FacebookAuthModel fbAuthModel = (FacebookAuthModel) object;
        if(activity.isFinishing()) {
            return;
        }
        // The field is assigned even when the response is null, which clears any earlier model.
        activity.facebookAuthModel = fbAuthModel;
        if (fbAuthModel != null) {
            activity.onFacebookAuthLoaded(fbAuthModel);
        }
    }
}
