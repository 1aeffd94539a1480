/*
 * Delivers a Sales result to an AppClient.ApiCallback: 2xx replies pass their body to onSuccess,
 * and other statuses and call failures are reported through UiUtils. A null listener makes every
 * outcome a no-op.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.sale.Sales;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SalesCallback implements Callback<Sales> {

    final private AppClient.ApiCallback listener;

    public SalesCallback(AppClient.ApiCallback listener){
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<Sales> call, Throwable t) {
        if(listener != null){
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<Sales> call, Response<Sales> response) {
        if(listener != null){
            if(response.isSuccessful()){
                listener.onSuccess(response.body());
            } else {
                // The body is not read here; the whole response is passed on for reporting.
                UiUtils.reportResponseError(response,listener);
            }
        }
    }

}
