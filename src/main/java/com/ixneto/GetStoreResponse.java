/*
 * Holds the store and product entity of one response; Gson binds the JSON keys "productEntity" and
 * "store" to the two fields, and the getters and setters only read and write them.
 */
package com.ixneto;

import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.store.Store;

import com.google.gson.annotations.SerializedName;

public class GetStoreResponse {

    @SerializedName("productEntity")
    private ProductEntity productEntity;

    @SerializedName("store")
    private Store store;

    public ProductEntity getProductEntity() {
        return productEntity;
    }

    public Store getStore() {
        return store;
    }

    public void setProductEntity(ProductEntity productEntity) {
        this.productEntity = productEntity;
    }

    public void setStore(Store store) {
        this.store = store;
    }
}
