package app.network.callback;

import app.core.bundle.UiUtils;
import com.melvevia.client.AppClient;
import com.ixneto.storeproductmanagement.BulkUploadResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for the bulk upload of similar products.
 */
public class SimilarProductsUploadResponseHandler implements Callback<BulkUploadResponseModel> {

    public final AppClient.ApiCallback listener;

    public SimilarProductsUploadResponseHandler(AppClient.ApiCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(final Call<BulkUploadResponseModel> call, final Throwable throwable) {
        if (listener != null) {
            UiUtils.reportThrowable(throwable, listener);
        }
    }

    @Override
    public void onResponse(final Call<BulkUploadResponseModel> call, final Response<BulkUploadResponseModel> response) {
        if (listener != null) {
            // Only 2xx statuses count as success; the body may be null and is passed on unchanged.
            if (response.isSuccessful()) {
                listener.onSuccess(response.body());
            } else {
                UiUtils.reportResponseError(response, listener);
            }
        }
    }
}
