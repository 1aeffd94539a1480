/*
 * Carries one flag read from the JSON key storeHandleAvailable; a missing key leaves the primitive
 * at its default of false.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

public class StoreHandleAvailableModel {

    @SerializedName("storeHandleAvailable")
    private boolean storeHandleAvailable;

    public boolean isStoreHandleAvailable() {
        return storeHandleAvailable;
    }

    public void setStoreHandleAvailable(boolean storeHandleAvailable) {
        this.storeHandleAvailable = storeHandleAvailable;
    }
}
