/*
 * Registers the device's push token with the app server from a started service. The
 * update_gcm_data action hands off to GcmRegistrationResultHandler. The new_gcm_data action starts
 * GcmRegistrationResultTask when no token is stored and no refresh has run, stops when a refresh
 * has already run, and otherwise uploads the stored token if the sent flag in the GCM preferences
 * is false. sendTokenToServer makes up to three attempts, counted in retryCount, and on success
 * stores the instance id and token it sent.
 */
package com.o1.shop.services.gcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.firebase.iid.FirebaseInstanceId;
import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.gcm.GCMDataModel;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.gcm.callback.GcmRegistrationResultHandler;
import app.gcm.callback.GcmRegistrationResultTask;
import app.util.AppPreferences;
import app.util.AppUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

public class GCMRegistrationService extends Service {

  public static final int DEFAULT_VALUE;
  /**
   * Counts failed uploads in the current sendTokenToServer chain and is shared by every call on
   * this service instance.
   */
  public int retryCount = 0;

  static {
    DEFAULT_VALUE = 0;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      String action = intent.getAction();
      if (action.equalsIgnoreCase("update_gcm_data")) {
        Log.d("DEBUG_GCM_PATH", "GCMRegistrationService - GCMAsyncTask triggered for update token request");
        GcmRegistrationResultHandler handler = new GcmRegistrationResultHandler(this, this, startId, true);
        handler.execute(new Void[0]);
      } else if (action.equalsIgnoreCase("new_gcm_data")) {
        String instanceId = AppPreferences.getGcmInstance(this).preferences.getString("gcm_instance_id", "");
        String RegToken = AppPreferences.getGcmInstance(this).preferences.getString("gcm_reg_token", "");
        boolean isOnTokenRefreshCalled = AppPreferences.getGcmInstance(getApplicationContext()).preferences.getBoolean("is_on_token_refresh_called", false);

        /*
         * if there is no token that we need to send then check if onTokenRefresh is called or not, if it is not called then
         * call GCMAsyncTask else stop the service.
         */
        if (instanceId.isEmpty() || RegToken.isEmpty()) {
          if (!isOnTokenRefreshCalled) {
            Log.d("DEBUG_GCM_PATH", "GCMRegistrationService - GCMAsyncTask triggered for new token request");
            GcmRegistrationResultTask gcmAsyncTask = new GcmRegistrationResultTask(GCMRegistrationService.this, GCMRegistrationService.this, startId, false);
            gcmAsyncTask.execute(new Void[0]);
          } else {
            Log.d("DEBUG_GCM_PATH", "GCMRegistrationService - service cancelled");
            stopSelf(startId);
          }
        } else {
          /*
           * check whether existing device token is uploaded to the server or not. if it is not uploaded yet
           * then send these data to the server.
           */
          if (!AppPreferences.getGcmInstance(GCMRegistrationService.this).preferences.getBoolean("gcm_data_sent_to_server", false)) {
            GCMDataModel gcmDataModel = new GCMDataModel();
            gcmDataModel.setDeviceId(Settings.Secure.getString(getContentResolver(), "android_id"));
            gcmDataModel.setInstanceId(instanceId);
            gcmDataModel.setRegistrationToken(RegToken);
            Log.d("DEBUG_GCM_PATH", "GCMRegistrationService - exisiting token sending to server");
            // Reset before the first attempt, so failures from an earlier chain on this instance
            // do not shorten the three-attempt budget.
            retryCount = DEFAULT_VALUE;
            sendTokenToServer(gcmDataModel, startId);
          }
        }
      }
    } else {
      stopSelf(startId);
    }
    return START_NOT_STICKY;
  }

  /**
   * Retries by calling itself again from onError. The model and start id are captured as finals so
   * that each retry resends the same model and stops the same start request.
   */
  public final void sendTokenToServer(GCMDataModel gcmDataModel, final int startId) {
    final GCMDataModel p = gcmDataModel;
    final long userId = AppUtils.getUserId(GCMRegistrationService.this);
    AppClient.sendGcmData(userId, AppUtils.getAuthToken(this), gcmDataModel, new AppClient.ApiCallback<SuccessResponse>() {
      @Override
      public void onSuccess(SuccessResponse responseBean) {
        AppPreferences appPreferences = AppPreferences.getGcmInstance(GCMRegistrationService.this);
        appPreferences.putString("gcm_instance_id", p.getInstanceId());
        appPreferences.putString("gcm_reg_token", p.getRegistrationToken());
        Log.d("DEBUG_GCM_PATH", "GCMRegistrationService - GCMToken sent to server");
        // A user id of 0 keeps the sent flag false even after a successful call, so a later
        // new_gcm_data start uploads the token again.
        if (userId == 0) {
          UiUtils.saveBooleanPreference(appPreferences.preferences, "gcm_data_sent_to_server", false);
        } else {
          UiUtils.saveBooleanPreference(appPreferences.preferences, "gcm_data_sent_to_server", true);
        }
        stopSelf(startId);
      }

      @Override
      public void onError(ApiError error) {
        retryCount = retryCount + 1;

        // Starting from 0, the first and second errors each trigger a retry and the third error
        // stops the service, so at most three calls are made. The sent flag stays false, so a
        // later start tries again.
        if (retryCount >= 3) {
          UiUtils.saveBooleanPreference(AppPreferences.getGcmInstance(getApplicationContext()).preferences, "gcm_data_sent_to_server", false);
          stopSelf(startId);
        } else {
          sendTokenToServer(p, startId);
        }
      }
    });
  }

  @Override
  @Nullable
  public IBinder onBind(Intent intent) {
    // Returns null, so clients cannot bind to this service.
    return null;
  }

  /**
   * Base for background token fetches: it reads the instance id and push token, optionally
   * deleting the existing token first, and returns the result as a map.
   */
  public abstract class TokenFetchTask extends AsyncTask {

    /**
     * When true, the sent flag is cleared and the current token deleted before a new one is
     * fetched.
     */
    public boolean  deleteExistingToken;
    public Context  context;
    public int      startId;

    public TokenFetchTask(Context context, int startId, boolean  deleteExistingToken) {
      this.context = context;
      this.startId = startId;
      this.deleteExistingToken = deleteExistingToken;
    }

    @Override
    public Object doInBackground(Object[] objects) {

      Map map = new HashMap();
      String newRegistrationTokenString = null;

      try {
        FirebaseInstanceId instanceID = FirebaseInstanceId.getInstance();

        // The flag is cleared before the delete call, so even if a later step fails the
        // replacement token is treated as not yet uploaded.
        if (deleteExistingToken) {
          SharedPreferences.Editor editor = AppPreferences.getGcmInstance(getApplicationContext()).preferences.edit();
          editor.putBoolean("gcm_data_sent_to_server", false);
          editor.apply();
          instanceID.deleteToken(getString(R.string.gcm_sender_id), "FCM");
        }

        String newInstanceIdString = instanceID.getId();
        // A null or empty instance id or token is thrown as a NullPointerException, so it lands in
        // the catch block and is recorded like any other failure.
        if (newInstanceIdString != null && !newInstanceIdString.isEmpty()) {
          newRegistrationTokenString = instanceID.getToken(getString(R.string.gcm_sender_id), "FCM");
          if (newRegistrationTokenString != null && !newRegistrationTokenString.isEmpty()) {
            GCMDataModel gcmDataModel = new GCMDataModel();
            gcmDataModel.setDeviceId(AppUtils.getDeviceId(context));
            gcmDataModel.setInstanceId(newInstanceIdString);
            gcmDataModel.setRegistrationToken(newRegistrationTokenString);

            Log.d("DEBUG_GCM_PATH", String.format("GCMRegistrationService - GCMToken fetched and existing token %s before that", (deleteExistingToken ? "deleted": "kept")));
            Log.d("DEBUG_GCM_PATH", "GCMToken fetched");
            map.put("GCM_DATA_MODEL", gcmDataModel);
            map.put("SERVICE_START_ID", startId);
          } else {
            String msg = (newRegistrationTokenString == null ? "newRegistrationTokenString was null on GCM update" : "newRegistrationTokenString was empty on GCM update");
            throw new NullPointerException(msg);
          }
        } else {
          String msg = (newInstanceIdString == null) ? "newInstanceIdString was null on GCM update" : "newInstanceIdString was empty on GCM update";
          throw new NullPointerException(msg);
        }
      } catch (Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
        // On failure the map holds only SERVICE_START_ID with no GCM_DATA_MODEL, so the consumer
        // still learns which start request to stop.
        map.put("SERVICE_START_ID", startId);
        return map;
      }
      return map;
    }
  }

}
