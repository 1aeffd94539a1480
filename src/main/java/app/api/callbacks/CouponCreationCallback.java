/*
 * Routes the outcome of a coupon-creation request to the listener. A 2xx body reaches onSuccess,
 * while error statuses and thrown exceptions go to the two UiUtils reporting helpers. Only the
 * success path posts to the shared bus.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.coupons.CouponCreationResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponCreationCallback implements Callback<CouponCreationResponseModel> {
    public final AppClient.ApiCallback listener;

    public CouponCreationCallback(final AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call<CouponCreationResponseModel> call, final Throwable t) {
        if (listener != null) {
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(final Call<CouponCreationResponseModel> call, final Response<CouponCreationResponseModel> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                // onSuccess runs before the bus post, so an exception thrown from onSuccess means
                // the post never happens.
                listener.onSuccess(response.body());
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
