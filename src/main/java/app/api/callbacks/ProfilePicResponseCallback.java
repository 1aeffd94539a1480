/*
 * Relays the ImageUploadResponseModel returned by an upload call. When the listener is set, a 2xx
 * body goes to onSuccess and an event is then posted to the static AppClient.bus. Other statuses
 * go to UiUtils.reportResponseError, and thrown exceptions go to UiUtils.reportThrowable.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.storeproductmanagement.ImageUploadResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for image upload results; it forwards to the listener and posts to the shared
 * bus after success.
 */
public class ProfilePicResponseCallback implements Callback<ImageUploadResponseModel> {
    public final AppClient.ApiCallback listener;

    public ProfilePicResponseCallback(final AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call<ImageUploadResponseModel> call, final Throwable t) {
        // With no listener, transport and conversion failures are silently ignored.
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(final Call<ImageUploadResponseModel> call, final Response<ImageUploadResponseModel> response) {
        if (listener != null) {
            // Only 2xx counts; the body may still be null, for example on an empty response.
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
                // Runs only after onSuccess returns, so subscribers see what the listener changed;
                // if the listener throws, no event is posted.
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
