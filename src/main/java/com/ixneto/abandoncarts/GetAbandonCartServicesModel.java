/*
 * Carries two counts parsed by Gson, each null when its key is absent; the SMS count comes from
 * key numberOfSMSSent despite the field's spelling.
 */
package com.ixneto.abandoncarts;

import com.google.gson.annotations.SerializedName;

public class GetAbandonCartServicesModel {

    @SerializedName("numberOfSMSSent")
    private Long numberOfSmsSent;

    @SerializedName("numberOfWebPushNotificationSent")
    private Long numberOfWebPushNotificationSent;

    public Long getNumberOfSmsSent() {
        return numberOfSmsSent;
    }

    public Long getNumberOfWebPushNotificationSent() {
        return numberOfWebPushNotificationSent;
    }

}
