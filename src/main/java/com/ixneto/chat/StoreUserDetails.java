package com.ixneto.chat;

import g.g.d.b0.c;

/**
 * Carries only the store user id, bound to the JSON key "storeUserId".
 */
public class StoreUserDetails {

    @c("storeUserId")
    private long storeUserId;

    public long getStoreUserId() {
        return storeUserId;
    }


    public void setStoreUserId(long storeUserId) {
        this.storeUserId = storeUserId;
    }

}
