/*
 * Callback that stores the returned GST verification status in app preferences under
 * gst_verification_status, or reports the error's cause.
 */
package app.shop.core.ui.base;

import android.content.Context;

import com.o1.shop.ui.activity.BlockNonGstSellerActivity;
import com.melvevia.client.AppClient;
import com.ixneto.GstDetailsResponseModel;

import app.api.callbacks.ApiError;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;

/**
 * Result of recording a seller's GST choice from the blocking screen, which has already moved on to
 * the dashboard: the status the server now holds is stored, so the GST screens read it; a failure
 * is reported and the old status stays.
 */
public class GstDetailsUpdateCallback implements AppClient.ApiCallback<GstDetailsResponseModel> {

    public final Context context;

    public GstDetailsUpdateCallback(BlockNonGstSellerActivity activity) {
        // Keeps only the application context, so a result arriving after the activity has finished
        // holds no reference to it and can still write preferences.
        this.context = activity.getApplicationContext();
    }

    @Override
    public void onSuccess(GstDetailsResponseModel result) {
        // A null body writes nothing, leaving the stored status as it was.
        if (result != null) {
            AppPreferences.getInstance(context).putString2("gst_verification_status", result.getGstDetailsVerificationStatus());
        }
    }

    @Override
    public void onError(ApiError error) {
        AnalyticsErrorReporter.reportException(error.cause);
    }
}
