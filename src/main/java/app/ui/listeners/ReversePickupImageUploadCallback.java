/*
 * Continues an order return after the first request succeeds. It uploads the chosen return photos
 * as one multipart form and hands the upload result to OrderReturnRequestCallback. On failure it
 * closes the progress dialog and shows the error.
 */
package app.ui.listeners;

import android.net.Uri;

import com.o1.shop.ui.activity.OrderReturnRequestActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.api.callbacks.SuccessResponseCallback;
import app.util.AppUtils;
import app.util.FeedUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReversePickupImageUploadCallback implements AppClient.ApiCallback {

    public final OrderReturnRequestActivity activity;

    public ReversePickupImageUploadCallback(OrderReturnRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        SuccessResponse successResponse = (SuccessResponse) response;
        // The upload is authorised with the user's auth token and addressed by the sub-order id of
        // the order being returned.
        final String teamAuthToken = AppUtils.getAuthToken(activity);
        final long subOrderId = activity.subOrderDetail.getSuborderId();
        final MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Only the first three slots of imagePaths are read. Null or empty slots are skipped, so
        // two chosen photos produce a form with two parts.
        for (int i = 0; i < 3; i++) {
            if (activity.imagePaths[i] != null
                    && !activity.imagePaths[i].isEmpty()) {
                final Uri fileUri = Uri.parse(activity.imagePaths[i]);
                // Each stored string is parsed as a URI, and only its path part is used to locate
                // the file.
                final File file = new File(fileUri.getPath());
                RequestBody fileBody = RequestBody.create(
                        MediaType.parse("image/*"),
                        file);
                builder.addFormDataPart("", file.getName(), fileBody);
            }
        }
        MultipartBody requestBody = builder.build();
        AppClient.getApiClient()
                .postReversePickupImages(teamAuthToken, subOrderId, requestBody)
                .enqueue(new SuccessResponseCallback(new OrderReturnRequestCallback(activity)));
    }

    @Override
    public void onError(ApiError error) {
        final String errorMessage = FeedUtils.extractMessage(error);
        // The progress dialog is dismissed only while the activity is alive, but the error dialog
        // is requested either way.
        if (!activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }
        activity.showErrorDialog(errorMessage);
    }
}
