/*
 * When a non-empty token arrives, sends it to the server through AppClient.sendGcmData with the
 * device's android_id, an empty instance id, the current user id and the auth token. No callback
 * is passed, so success or failure is not observed here.
 */
package com.o1.shop.services.gcm;

import android.provider.Settings;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.melvevia.client.AppClient;
import com.ixneto.gcm.GCMDataModel;

import app.util.AppUtils;

public class GCMInstanceIDListenerService extends FirebaseMessagingService {

  @Override
  public void onNewToken(String s) {
    super.onNewToken(s);
    if(s==null || s.isEmpty()){
      return;
    }
    GCMDataModel dataModel = new GCMDataModel();
    dataModel.setDeviceId(Settings.Secure.getString(getContentResolver(), "android_id"));
    dataModel.setInstanceId("");
    dataModel.setRegistrationToken(s);
    AppClient.sendGcmData(AppUtils.getUserId(this), AppUtils.getAuthToken(this),dataModel,null);
  }

}
