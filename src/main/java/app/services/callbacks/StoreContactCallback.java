/*
 * Callback for the save-contact request that reports the result as a short toast from the stored
 * context: a fixed message on success and the error's extracted text on failure. It keeps only a
 * Context and no views.
 */
package app.services.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

/**
 * Result of saving a caller as a store contact from the caller-id card. The card is already gone
 * when the answer comes, so the outcome is shown as a toast from the service's context.
 */
public class StoreContactCallback implements AppClient.ApiCallback<SuccessResponse> {
    public final Context context;

    public StoreContactCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(SuccessResponse response) {
        Toast.makeText(context, "Contact saved", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(ApiError error) {
        Toast.makeText(context, FeedUtils.extractMessage(error), Toast.LENGTH_SHORT).show();
    }
}
