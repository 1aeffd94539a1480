/*
 * Holds one store entry from a Gson-decoded feed: pricing numbers, status text, flags, the Store
 * itself and its inventory. StoreProductsResponse$$Parcelable copies these same fields by Java
 * name, so renaming any field must be matched there.
 */
package com.ixneto;

import com.ixneto.store.Store;

import com.google.gson.annotations.SerializedName;

public class StoreProductsResponse {
    @SerializedName("discountPercentage")
    private long discountPercentage;
    @SerializedName("inventory")
    private ProductInventoryList inventory;
    @SerializedName("resellerRequestStatus")
    private String resellerRequestStatus;
    @SerializedName("retailMargin")
    private long retailMargin;
    /**
     * Store and inventory are nested objects. Gson decodes them from their own JSON objects, and
     * the parcel wrapper hands them to their own wrappers.
     */
    @SerializedName("store")
    private Store store;
    @SerializedName("syncEnabled")
    private boolean syncEnabled;
    /**
     * The JSON key collagePath differs from the field name, so only this annotation ties the two
     * together.
     */
    @SerializedName("collagePath")
    private String wholesaleStoreCollagePath;
    @SerializedName("wholesellerActionRequired")
    private boolean wholesellerActionRequired;

    public long getDiscountPercentage() {
        return discountPercentage;
    }

    public ProductInventoryList getInventory() {
        return inventory;
    }

    public String getResellerRequestStatus() {
        return resellerRequestStatus;
    }

    public long getRetailMargin() {
        return retailMargin;
    }

    public Store getStore() {
        return store;
    }

    public String getWholesaleStoreCollagePath() {
        return wholesaleStoreCollagePath;
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    public boolean isWholesellerActionRequired() {
        return wholesellerActionRequired;
    }

    public void setDiscountPercentage(long discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public void setInventory(ProductInventoryList inventory) {
        this.inventory = inventory;
    }

    public void setResellerRequestStatus(String resellerRequestStatus) {
        this.resellerRequestStatus = resellerRequestStatus;
    }

    public void setRetailMargin(long retailMargin) {
        this.retailMargin = retailMargin;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }

    public void setWholesaleStoreCollagePath(String wholesaleStoreCollagePath) {
        this.wholesaleStoreCollagePath = wholesaleStoreCollagePath;
    }

    public void setWholesellerActionRequired(boolean wholesellerActionRequired) {
        this.wholesellerActionRequired = wholesellerActionRequired;
    }


    /**
     * Delegating to super.hashCode gives the default identity-based hash, the same result as not
     * overriding it, so two responses with equal fields usually hash differently.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
