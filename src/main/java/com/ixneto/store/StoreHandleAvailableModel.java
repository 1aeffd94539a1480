package com.ixneto.store;

import g.g.d.b0.c;

/**
 * Result of checking a store handle. A missing key leaves the value false.
 */
public class StoreHandleAvailableModel {

    @c("storeHandleAvailable")
    private boolean storeHandleAvailable;

    public boolean isStoreHandleAvailable() {
        return storeHandleAvailable;
    }

    public void setStoreHandleAvailable(boolean storeHandleAvailable) {
        this.storeHandleAvailable = storeHandleAvailable;
    }
}
