/*
 * Relays a BankAccountDetails call result to the listener. A 2xx response passes its body to
 * onSuccess, while transport failures and non-2xx responses go to the UiUtils reporting helpers.
 * No bus event is posted.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.store.BankAccountDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankAccountDetailsCallbackOne implements Callback<BankAccountDetails> {

    public final AppClient.ApiCallback listener;

    public BankAccountDetailsCallbackOne(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call<BankAccountDetails> call, final Throwable throwable) {
        // A null listener means nobody awaits the result, so the failure is ignored rather than
        // reported.
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }
    }

    @Override
    public void onResponse(final Call<BankAccountDetails> call, final Response<BankAccountDetails> response) {
        if (listener != null) {
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
