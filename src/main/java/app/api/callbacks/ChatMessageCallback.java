/*
 * Hands a ChatMessage result to an AppClient.ApiCallback: Retrofit calls onResponse for any HTTP
 * reply and onFailure for network or conversion errors, and this class maps 2xx to onSuccess and
 * everything else to UiUtils reporting.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.chat.ChatMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatMessageCallback implements Callback<ChatMessage> {
    final private AppClient.ApiCallback listener;

    public ChatMessageCallback(AppClient.ApiCallback listener){
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<ChatMessage> call, Throwable t) {
        if(listener != null){
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<ChatMessage> call, Response<ChatMessage> response) {
        // A null listener means the response is ignored.
        if(listener != null){
            if(response.isSuccessful()){
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response,listener);
            }
        }
    }
}
