/*
 * Carries a device's instance id, device id and push registration token. Gson maps the token to
 * the JSON key gcmRegistrationToken, and the Parcelable wrapper reads and writes the public fields
 * directly.
 */
package com.ixneto.gcm;

import com.google.gson.annotations.SerializedName;

public class GCMDataModel {

    @SerializedName("instanceId")
    public String instanceId;

    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("gcmRegistrationToken")
    public String registrationToken;

    public String getDeviceId() {
        return deviceId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getRegistrationToken() {
        return registrationToken;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setRegistrationToken(String registrationToken) {
        this.registrationToken = registrationToken;
    }

    /**
     * The third argument is stored in registrationToken; the order is device id, instance id,
     * token.
     */
    public GCMDataModel(String deviceId, String instanceId, String gcmToken) {
        this.deviceId = deviceId;
        this.instanceId = instanceId;
        this.registrationToken = gcmToken;
    }

    /**
     * The Parcelable read creates an empty instance with this constructor and then fills its
     * fields.
     */
    public GCMDataModel() {
    }
}
