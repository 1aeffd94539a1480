/*
 * Delivers a list of ChatBuddyModel from a Retrofit call to an AppClient.ApiCallback, passing 2xx
 * bodies to onSuccess and handing error responses and thrown errors to UiUtils so the listener is
 * told of failures.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.chat.ChatBuddyModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatBuddyListCallback implements Callback<List<ChatBuddyModel>> {
    final private AppClient.ApiCallback listener;

    public ChatBuddyListCallback(AppClient.ApiCallback listener){
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<List<ChatBuddyModel>> call, Throwable t) {
        if(listener != null){
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<List<ChatBuddyModel>> call, Response<List<ChatBuddyModel>> response) {
        if(listener != null){
            if(response.isSuccessful()){
                // The body can still be null on a 2xx reply with no content, so the listener may
                // receive null rather than an empty list.
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response,listener);
            }
        }
    }
}
