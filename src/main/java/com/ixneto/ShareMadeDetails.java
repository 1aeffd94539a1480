/*
 * Describes one share event as Gson-mapped fields: a source, store, user, product, catalogue and
 * category ids, whether credits are granted, a share id, a campaign and a timestamp. The class has
 * only getters and setters and no validation, so it accepts any combination of values, null
 * strings included.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class ShareMadeDetails {

    @SerializedName("source")
    private String source;

    @SerializedName("storeId")
    private long storeId;

    @SerializedName("userId")
    private long userId;

    @SerializedName("productConglomerateId")
    private long productConglomerateId;

    @SerializedName("productId")
    private long productId;

    /**
     * This is the only nullable numeric field: a missing catalogueId stays null, while every
     * primitive long here falls back to 0 and cannot express absence.
     */
    @SerializedName("catalogueId")
    private Long catalogueId;

    @SerializedName("categoryId")
    private long categoryId;

    /**
     * Defaults to false when it is absent or never set.
     */
    @SerializedName("grantCreditsOnShare")
    private boolean grantCreditsOnShare;

    @SerializedName("shareId")
    private String shareId;

    @SerializedName("campaign")
    private String campaign;

    /**
     * Stored as a plain long, with no unit or conversion applied in this class.
     */
    @SerializedName("timestamp")
    private long timestamp;

    public String getCampaign() {
        return campaign;
    }

    /**
     * Returns the boxed value, so a caller unboxing it into a long must check for null first.
     */
    public Long getCatalogueId() {
        return catalogueId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public boolean getGrantCreditsOnShare() {
        return grantCreditsOnShare;
    }

    public long getProductConglomerateId() {
        return productConglomerateId;
    }

    public long getProductId() {
        return productId;
    }

    public String getShareId() {
        return shareId;
    }

    public String getSource() {
        return source;
    }

    public long getStoreId() {
        return storeId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getUserId() {
        return userId;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setCatalogueId(Long catalogueId) {
        this.catalogueId = catalogueId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setGrantCreditsOnShare(boolean grantCreditsOnShare) {
        this.grantCreditsOnShare = grantCreditsOnShare;
    }

    public void setProductConglomerateId(long productConglomerateId) {
        this.productConglomerateId = productConglomerateId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
