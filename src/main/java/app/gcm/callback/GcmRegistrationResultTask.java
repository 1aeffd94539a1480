/*
 * Reads a finished token fetch's result map and chooses the service's next step: send the fetched
 * token, or stop for the given start id. A map without a start id leads to neither.
 */
package app.gcm.callback;

import android.content.Context;

import com.o1.shop.services.gcm.GCMRegistrationService;
import com.ixneto.gcm.GCMDataModel;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;

public class GcmRegistrationResultTask extends GCMRegistrationService.TokenFetchTask {
    public final GCMRegistrationService service;

    public GcmRegistrationResultTask(GCMRegistrationService service, Context context, int startId, boolean retryToken) {
        service.super(context, startId, retryToken);
        this.service = service;
    }

    @Override
    public void onPostExecute(Object itemsObj) {
        HashMap<String, Object> items = (HashMap<String, Object>) itemsObj;

        try {
            if (items.containsKey("SERVICE_START_ID")) {
                int id = (int) items.get("SERVICE_START_ID");

                if (items.containsKey("GCM_DATA_MODEL")) {
                    GCMDataModel gcmData = (GCMDataModel) items.get("GCM_DATA_MODEL");

                    if (gcmData != null) {
                        service.retryCount = 0;

                        service.sendTokenToServer(gcmData, id);
                    } else {
                        // stopSelf(id) stops the service only if id is its most recent start id,
                        // so a newer pending start keeps it running.
                        service.stopSelf(id);
                    }
                } else {
                    service.stopSelf(id);
                }
            }
        } catch (ClassCastException e) {
            // A wrongly typed map entry is reported and stops the service without an id,
            // regardless of pending starts.
            FirebaseCrashlytics.getInstance().recordException(e);
            service.stopSelf();
        }
    }
}
