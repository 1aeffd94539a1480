/*
 * Receives the result of a category upload request. onSuccess casts the result to SuccessResponse,
 * so any other result type throws ClassCastException, and neither handler touches the activity.
 */
package app.ui.listeners;

import app.api.callbacks.ApiError;

import com.o1.shop.ui.activity.CategoryUploadActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

public class CategoryUploadCallback implements AppClient.ApiCallback {

    public CategoryUploadCallback(CategoryUploadActivity categoryUploadActivity) {
    }

    @Override
    public void onError(ApiError error) {
    }

    @Override
    public void onSuccess(Object object) {
        SuccessResponse response = (SuccessResponse) object;
    }
}
