/*
 * Acknowledges the GST setup API call without touching the screen. It keeps no reference to the
 * activity, and neither outcome changes any state.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.GSTSetupActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import app.api.callbacks.ApiError;

public class GstSetupCallback implements AppClient.ApiCallback  {

public GstSetupCallback(GSTSetupActivity activity) {
        }

@Override
public void onSuccess(Object result) {

    SuccessResponse response = (SuccessResponse) result;
        }

@Override
public void onError(ApiError error) {

        }


}
