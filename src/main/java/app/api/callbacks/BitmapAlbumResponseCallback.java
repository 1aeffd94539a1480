package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for posting an album of bitmaps on the store's Facebook page.
 */
public class BitmapAlbumResponseCallback implements Callback<SuccessResponse> {

    public final AppClient.ApiCallback listener;

    public BitmapAlbumResponseCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call<SuccessResponse> call, final Throwable throwable) {
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }
    }

    @Override
    public void onResponse(final Call<SuccessResponse> call, final Response<SuccessResponse> response) {
        if (listener != null) {
            // Only 2xx statuses count as success; the body may be null and is passed on unchanged.
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
