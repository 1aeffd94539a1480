/*
 * Stores the referrer text from the referral-content API reply in preferences under
 * AppConfig.referralSchemeKey. Errors go to the activity's shared reporter, tagged
 * "getReferralContent".
 */
package app.onboarding2;

import com.melvevia.client.AppClient;
import com.ixneto.info.ReferralContent;

import app.util.AppConfig;
import app.util.AppPreferences;
import app.api.callbacks.ApiError;

public class ReferralContentCallback implements AppClient.ApiCallback {

    // Activity details
    public final TrueCallerOnboardingActivity activity;

    public ReferralContentCallback(TrueCallerOnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        TrueCallerOnboardingActivity.reportTrueCallerError(activity, error, "getReferralContent");
    }

    @Override
    public void onSuccess(Object o) {
        ReferralContent referralContent = (ReferralContent) o;
        // A null response is ignored and leaves any earlier stored referrer text in place. A null
        // referrer text inside a response is still written.
        if (referralContent != null) {
            String referrer = referralContent.getReferrerText();
            AppPreferences.getInstance(activity).putString(AppConfig.referralSchemeKey, referrer);
        }
    }
}
