/*
 * Holds one Facebook page's settings for a store: the page id and name, the auto-reply flag and
 * reply message, an image int, and two selection flags. The @SerializedName keys tell Gson which
 * JSON fields to use, and Serializable allows Java serialization. FacebookPagesModel$$Parcelable
 * reads and writes these private fields by their Java names, so renaming a field breaks parcelling
 * even if the JSON key stays the same.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FacebookPagesModel implements Serializable {
    /**
     * The JSON key is facebookImages, but the field is facebookImage, and the parcel code uses the
     * field name.
     */
    @SerializedName("facebookImages")
    private int facebookImage;

    @SerializedName("facebookPageAutoReplyEnabled")
    private String facebookPageAutoReplyEnabled;

    @SerializedName("facebookPageId")
    private String facebookPageId;

    @SerializedName("facebookPageName")
    private String facebookPageName;

    @SerializedName("facebookPageReplyMessage")
    private String facebookPageReplyMessage;

    /**
     * Neither flag has a JSON key, so Gson matches them by field name. If they are absent, they
     * keep their default of false.
     */
    private boolean isSelected;
    private boolean mIsRadioButtonSelected = false;

    public FacebookPagesModel() {
    }

    /**
     * This constructor leaves facebookImage at 0 and both selection flags false.
     */
    public FacebookPagesModel(String facebookPageAutoReplyEnabled, String facebookPageId,
                              String facebookPageName, String facebookPageReplyMessage) {
        this.facebookPageAutoReplyEnabled = facebookPageAutoReplyEnabled;
        this.facebookPageId = facebookPageId;
        this.facebookPageName = facebookPageName;
        this.facebookPageReplyMessage = facebookPageReplyMessage;
    }

    public int getFacebookImage() {
        return facebookImage;
    }

    public String getFacebookPageAutoReplyEnabled() {
        return facebookPageAutoReplyEnabled;
    }

    public String getFacebookPageId() {
        return facebookPageId;
    }

    public String getFacebookPageName() {
        return facebookPageName;
    }

    public String getFacebookPageReplyMessage() {
        return facebookPageReplyMessage;
    }

    public boolean isIsRadioButtonSelected() {
        return mIsRadioButtonSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setFacebookImage(int facebookImage) {
        this.facebookImage = facebookImage;
    }

    public void setFacebookPageAutoReplyEnabled(String facebookPageAutoReplyEnabled) {
        this.facebookPageAutoReplyEnabled = facebookPageAutoReplyEnabled;
    }

    public void setFacebookPageId(String facebookPageId) {
        this.facebookPageId = facebookPageId;
    }

    public void setFacebookPageName(String facebookPageName) {
        this.facebookPageName = facebookPageName;
    }

    public void setFacebookPageReplyMessage(String facebookPageReplyMessage) {
        this.facebookPageReplyMessage = facebookPageReplyMessage;
    }

    public void setIsRadioButtonSelected(boolean isRadioButtonSelected) {
        this.mIsRadioButtonSelected = isRadioButtonSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
