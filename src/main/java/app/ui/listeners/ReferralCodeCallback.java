/*
 * Handles the result of verifying a referral code in ReferViaActivity. Both outcomes dismiss the
 * progress dialog unless the activity is finishing, and errors show a fixed failure dialog. A
 * "success" status shows a toast and calls the activity's onStart.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.ReferViaActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import app.api.callbacks.ApiError;

public class ReferralCodeCallback implements AppClient.ApiCallback {

    public final ReferViaActivity activity;

    public ReferralCodeCallback(ReferViaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
            activity.showErrorDialog("Failed to verify the referral code");
        }

    }

    @Override
    public void onSuccess(Object result) {
        SuccessResponse successResponse = (SuccessResponse) result;
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }
        // This check sits outside the finishing guard, so the toast and onStart run even for a
        // finishing activity; the status is compared ignoring case.
        if (successResponse!=null && successResponse.getStatus().equalsIgnoreCase("success")) {
            activity.showErrorToast("Successfully availed the referral code");
            activity.onStart();
        }
    }
}
