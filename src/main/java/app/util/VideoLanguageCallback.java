/*
 * An API callback for a video language update that only logs errors at debug level, with their
 * cause. A success body is cast to SuccessResponse, which throws for any other type, and is
 * otherwise ignored.
 */
package app.util;

import android.util.Log;

import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;

public class VideoLanguageCallback implements AppClient.ApiCallback {

    @Override
    public void onError(ApiError errorResponse) {
        Log.d("Language Error", "Error updating video language", errorResponse.cause);
    }

    @Override
    public void onSuccess(Object response) {
        SuccessResponse successResponse = (SuccessResponse) response;
    }
}
