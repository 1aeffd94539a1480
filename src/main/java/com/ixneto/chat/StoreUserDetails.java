/*
 * Holds one store user id, which Gson fills from the JSON key "storeUserId" and a Parcel wrapper
 * copies reflectively.
 */
package com.ixneto.chat;

import com.google.gson.annotations.SerializedName;

public class StoreUserDetails {

    @SerializedName("storeUserId")
    private long storeUserId;

    public long getStoreUserId() {
        return storeUserId;
    }


    public void setStoreUserId(long storeUserId) {
        this.storeUserId = storeUserId;
    }

}
