/*
 * Passes a PhoneBookContactsListModel from a Retrofit call to an AppClient.ApiCallback: the body
 * on 2xx, the response on an error status, and the throwable on a failure, the last two through
 * UiUtils.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.contacts.PhoneBookContactsListModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneBookContactsCallback implements Callback<PhoneBookContactsListModel> {

  public final AppClient.ApiCallback listener;

  public PhoneBookContactsCallback(AppClient.ApiCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onResponse(Call<PhoneBookContactsListModel> call,
      Response<PhoneBookContactsListModel> response) {
    if (listener != null) {
      if (response.isSuccessful()) {
        listener.onSuccess(response.body());
      } else {
        UiUtils.reportResponseError(response, listener);
      }
    }
  }

  @Override
  public void onFailure(Call<PhoneBookContactsListModel> call, Throwable t) {
    // The null check is repeated here because Retrofit reaches onFailure without ever going
    // through onResponse.
    if (listener != null) {
      UiUtils.reportThrowable(t, listener);
    }
  }
}
