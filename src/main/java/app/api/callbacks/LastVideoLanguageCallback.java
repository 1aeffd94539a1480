/*
 * Connects a SuccessResponse call to the listener through onFailure alone: a network or conversion
 * exception is passed, together with the listener, to UiUtils.reportThrowable. No path calls
 * onSuccess or posts to the bus.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;

import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports only transport failures to the listener. HTTP responses of any status are left
 * unhandled.
 */
public class LastVideoLanguageCallback implements Callback<SuccessResponse> {
    /**
     * May be null, in which case onFailure also does nothing.
     */
    public final AppClient.ApiCallback listener;

    public LastVideoLanguageCallback(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<SuccessResponse> call, final Throwable throwable) {
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }

    }

    /**
     * Success and error statuses both end here with no listener call and no event.
     */
    @Override
    public void onResponse(Call<SuccessResponse> call, final Response<SuccessResponse> response) {

    }
}
