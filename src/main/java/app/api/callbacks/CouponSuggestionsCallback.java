/*
 * Passes coupon code name suggestions from a Retrofit call to an AppClient.ApiCallback. Successful
 * replies give the parsed body to onSuccess, and failed HTTP statuses and thrown errors are
 * reported through UiUtils. Nothing happens at all when the listener is null.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.coupons.CouponCodeNameSuggestionsResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponSuggestionsCallback implements Callback<CouponCodeNameSuggestionsResponseModel> {

    final private AppClient.ApiCallback listener;

    public CouponSuggestionsCallback(AppClient.ApiCallback listener){
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<CouponCodeNameSuggestionsResponseModel> call, Throwable t) {
        // Reached for failures with no HTTP reply, such as a lost connection, so there is no
        // response to inspect here.
        if(listener != null){
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<CouponCodeNameSuggestionsResponseModel> call, Response<CouponCodeNameSuggestionsResponseModel> response) {
        if(listener != null){
            // A non-2xx response is reported to the listener as an error.
            if(response.isSuccessful()){
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }

}
