/*
 * Pairs a Facebook page id and its reply message with a store id. Gson maps the JSON keys through
 * @SerializedName, and FbSubscriptionModel$$Parcelable copies the same three private fields by
 * name, so renaming a field requires changing both.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

public class FbSubscriptionModel {

    @SerializedName("facebookPageId")
    private String facebookPageId;

    @SerializedName("facebookPageReplyMessage")
    private String facebookPageReplyMessage;

    @SerializedName("storeId")
    private String storeId;

    public FbSubscriptionModel() {
    }

    /**
     * Any of the three values may be null, since nothing here checks them.
     */
    public FbSubscriptionModel(String facebookPageId, String facebookPageReplyMessage, String storeId) {
        this.facebookPageId = facebookPageId;
        this.facebookPageReplyMessage = facebookPageReplyMessage;
        this.storeId = storeId;
    }

    public String getFacebookPageId() {
        return facebookPageId;
    }

    public String getFacebookPageReplyMessage() {
        return facebookPageReplyMessage;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setFacebookPageId(String facebookPageId) {
        this.facebookPageId = facebookPageId;
    }

    public void setFacebookPageReplyMessage(String facebookPageReplyMessage) {
        this.facebookPageReplyMessage = facebookPageReplyMessage;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
