/*
 * API callback for a launcher request whose result is ignored: success casts the body to
 * SuccessResponse and discards it, and errors pass with no message or logging.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.LauncherActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;

public class SilentResponseCallback implements AppClient.ApiCallback {

    @Override
    public void onSuccess(Object obj) {
        SuccessResponse response = (SuccessResponse) obj;
    }

    @Override
    public void onError(ApiError apiError) {
    }

    public SilentResponseCallback(LauncherActivity launcherActivity) {
    }
}
