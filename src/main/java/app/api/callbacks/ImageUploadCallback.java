/*
 * Reports an image upload result to an AppClient.ApiCallback. On a 2xx reply it first gives the
 * body to onSuccess and then calls UiUtils.postEvent with AppClient.bus. Error replies and thrown
 * failures skip that event and go to UiUtils reporting.
 */
package app.api.callbacks;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.storeproductmanagement.ImageUploadResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageUploadCallback implements Callback<ImageUploadResponseModel> {

    final private AppClient.ApiCallback listener;

    public ImageUploadCallback(AppClient.ApiCallback listener){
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
        if(listener != null){
            if(response.isSuccessful()){
                listener.onSuccess(response.body());
                // Runs only after onSuccess returns, so an exception thrown by the listener stops
                // this call.
                UiUtils.postEvent(AppClient.bus);
            } else {
                UiUtils.reportResponseError(response,listener);
            }
        }
    }

}
