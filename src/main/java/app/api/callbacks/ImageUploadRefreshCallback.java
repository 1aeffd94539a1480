/*
 * Forwards an ImageUploadResponseModel result to an AppClient.ApiCallback. A 2xx body goes to
 * onSuccess and is followed by UiUtils.postEvent on the shared AppClient.bus. Non-2xx replies and
 * transport errors are reported through UiUtils and post no event.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.storeproductmanagement.ImageUploadResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageUploadRefreshCallback implements Callback<ImageUploadResponseModel> {

    final private AppClient.ApiCallback listener;

    public ImageUploadRefreshCallback(AppClient.ApiCallback listener){
        this.listener = listener;
    }

    @Override
    public void onFailure(Call<ImageUploadResponseModel> call, Throwable t) {
        if(listener != null){
            UiUtils.reportThrowable(t, listener);
        }
    }

    @Override
    public void onResponse(Call<ImageUploadResponseModel> call, Response<ImageUploadResponseModel> response) {
        // With no listener, even a successful reply posts no bus event, because the postEvent call
        // sits inside this check.
        if(listener != null){
            if(response.isSuccessful()){
                listener.onSuccess(response.body());
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response,listener);
            }
        }
    }

}
