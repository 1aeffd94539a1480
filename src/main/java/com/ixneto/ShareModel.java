/*
 * Plain holder for share data: an id, store and seller flags, share text, image URLs and a name.
 * ShareModel$$Parcelable reads and writes these private fields by their exact names, so renaming
 * one breaks parceling. A null imageUrls survives a parcel round trip as null, distinct from an
 * empty list.
 */
package com.ixneto;

import java.util.List;

public class ShareModel {
    private long storeOrProductID;
    private boolean isStore, isSeller;
    private String shareString;

    private List<String> imageUrls;
    private String shareName;

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getShareName() {
        return shareName;
    }

    public String getShareString() {
        return shareString;
    }

    public long getStoreOrProductID() {
        return storeOrProductID;
    }

    public boolean isSeller() {
        return isSeller;
    }

    public boolean isStore() {
        return isStore;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    /**
     * Sets the isStore field; the setter names differ from the field names.
     */
    public void setIsStore(boolean store) {
        isStore = store;
    }

    public void setSeller(boolean seller) {
        isSeller = seller;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public void setShareString(String shareString) {
        this.shareString = shareString;
    }

    public void setStoreOrProductID(long storeOrProductID) {
        this.storeOrProductID = storeOrProductID;
    }
}
