/*
 * Holds one Instagram media entry, with its numeric id, media id, image URL and caption, behind
 * plain getters and setters; Gson fills it and its Parcel wrapper copies it field by field.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class InstagramProductElements {

    @SerializedName("instagramImageUrl")
    private String instagramImageUrl;

    /**
     * If the key is absent from the JSON, the primitive stays 0.
     */
    @SerializedName("instagramId")
    private long instagramId;

    /**
     * Gson maps the JSON key instagramImageCaption onto this field, while the Parcel wrapper
     * reaches it by the name instagramCaption.
     */
    @SerializedName("instagramImageCaption")
    private String instagramCaption;

    @SerializedName("instagramMediaId")
    private String instagramMediaId;

    public String getInstagramCaption() {
        return instagramCaption;
    }

    public long getInstagramId() {
        return instagramId;
    }

    public String getInstagramImageUrl() {
        return instagramImageUrl;
    }

    public String getInstagramMediaId() {
        return instagramMediaId;
    }

    public void setInstagramCaption(String instagramCaption) {
        this.instagramCaption = instagramCaption;
    }

    public void setInstagramId(long instagramId) {
        this.instagramId = instagramId;
    }

    public void setInstagramImageUrl(String instagramImageUrl) {
        this.instagramImageUrl = instagramImageUrl;
    }

    public void setInstagramMediaId(String instagramMediaId) {
        this.instagramMediaId = instagramMediaId;
    }
}
