/*
 * Delivers the result of a request for custom variant category lists to the listener. On success
 * it posts nothing to AppClient.bus, so on that path the listener is the only party notified.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.CustomVariantCategoryLists;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomVariantCategoryListsCallback implements Callback<CustomVariantCategoryLists> {
    public final AppClient.ApiCallback listener;

    public CustomVariantCategoryListsCallback(final AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<CustomVariantCategoryLists> call, Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    /**
     * Retrofit calls this for any HTTP reply, and isSuccessful is true for codes 200 to 299. A 204
     * or 205 reply passes a null body to onSuccess.
     */
    @Override
    public void onResponse(Call<CustomVariantCategoryLists> call, Response<CustomVariantCategoryLists> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
