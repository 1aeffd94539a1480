/*
 * Handles the result of a token fetch for the registration service. The result map carries the
 * service start id and, when a token was fetched, a data model. With a model, the retry count is
 * reset and the token is sent to the server; otherwise the service stops itself for that start id.
 */
package app.gcm.callback;

import android.content.Context;

import com.o1.shop.services.gcm.GCMRegistrationService;
import com.ixneto.gcm.GCMDataModel;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;

public class GcmRegistrationResultHandler extends GCMRegistrationService.TokenFetchTask {
    public final GCMRegistrationService service;

    public GcmRegistrationResultHandler(GCMRegistrationService registrationIntentService, Context context, int startId, boolean retryToken) {
        // TokenFetchTask is an inner class of the service, so its constructor needs the enclosing
        // service instance, passed through this qualified super call.
        registrationIntentService.super(context, startId, retryToken);
        this.service = registrationIntentService;
    }

    @Override
    public void onPostExecute(Object itemsObj) {
        HashMap<String, Object> items = (HashMap<String, Object>) itemsObj;

        try {
            // Without a start id in the map nothing is sent and nothing is stopped.
            if (items.containsKey("SERVICE_START_ID")) {
                int id = (int) items.get("SERVICE_START_ID");

                if (items.containsKey("GCM_DATA_MODEL")) {
                    GCMDataModel gcmData = (GCMDataModel) items.get("GCM_DATA_MODEL");

                    if (gcmData != null) {
                        service.retryCount = 0;

                        service.sendTokenToServer(gcmData, id);
                    } else {
                        service.stopSelf(id);
                    }
                } else {
                    service.stopSelf(id);
                }
            }
        } catch (ClassCastException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            service.stopSelf();
        }
    }
}
