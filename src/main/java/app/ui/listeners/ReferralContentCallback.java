/*
 * Handles the referral-content API reply during onboarding. Errors are logged through the owner's
 * logApiError under the getReferralContent tag. A non-null reply has its referrer text saved in
 * preferences under AppConfig.referralSchemeKey.
 */
package app.ui.listeners;

import com.melvevia.client.AppClient;
import com.ixneto.info.ReferralContent;

import app.api.callbacks.ApiError;
import app.util.AppConfig;
import app.util.AppPreferences;

public class ReferralContentCallback implements AppClient.ApiCallback {
    public final OnboardingInputActivity owner;

    public ReferralContentCallback(OnboardingInputActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ApiError error) {
        OnboardingInputActivity.logApiError(owner, error, "getReferralContent");
    }

    @Override
    public void onSuccess(Object dataModel) {
        ReferralContent content = (ReferralContent) dataModel;

        // A null reply leaves any earlier saved referral text in place.
        if (content != null) {
            String message = content.getReferrerText();
            // Preferences are opened through the owner itself.
            AppPreferences.getInstance(owner).putString(AppConfig.referralSchemeKey, message);
        }
    }
}
