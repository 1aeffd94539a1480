/*
 * Holds the feed's stores, which Gson fills from the JSON key listElements, not from a key named
 * stores.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreFeed {

    @SerializedName("listElements")
    private List<StoreProductsResponse> stores;

    public List<StoreProductsResponse> getStores() {
        return stores;
    }

    public void setStores(List<StoreProductsResponse> stores) {
        this.stores = stores;
    }
}
