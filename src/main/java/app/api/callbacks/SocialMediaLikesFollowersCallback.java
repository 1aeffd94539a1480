/*
 * Passes the SocialMediaLikesFollowersModelList parsed from a request to the listener. Non-2xx
 * replies and exceptions are reported through UiUtils, and AppClient.bus is never posted to.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.SocialMediaLikesFollowersModelList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SocialMediaLikesFollowersCallback implements Callback<SocialMediaLikesFollowersModelList> {
    public final AppClient.ApiCallback listener;

    public SocialMediaLikesFollowersCallback(final AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    /**
     * Retrofit calls this instead of onResponse when no HTTP reply was obtained, such as on a
     * network error or cancellation, so only one of the two methods runs for a given call.
     */
    @Override
    public void onFailure(final Call<SocialMediaLikesFollowersModelList> call, final Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(final Call<SocialMediaLikesFollowersModelList> call, final Response<SocialMediaLikesFollowersModelList> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
