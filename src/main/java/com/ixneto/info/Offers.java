/*
 * Holds the text, image and link strings, timestamp and screen id of an offer, filled from JSON
 * through Gson's @SerializedName keys. Offers$$Parcelable copies these fields by their names, so
 * renaming one breaks that copy.
 */
package com.ixneto.info;

import com.google.gson.annotations.SerializedName;

public class Offers {
    @SerializedName("text")
    private String text;
    @SerializedName("imageURL")
    private String imageURL;
    @SerializedName("linkName")
    private String linkName;
    @SerializedName("linkURL")
    private String linkURL;
    /**
     * Kept as the raw JSON string; nothing here parses it.
     */
    @SerializedName("timeStamp")
    private String timeStamp;
    @SerializedName("screenId")
    private String screenId;

    public String getImageURL() {
        return imageURL;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public String getScreenId() {
        return screenId;
    }

    public String getText() {
        return text;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }


    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }


    public void setLinkURL(String linkURL) {
        this.linkURL = linkURL;
    }


    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }


    public void setText(String text) {
        this.text = text;
    }


    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }


    /**
     * A null field prints as the word null inside the quotes, for example text='null'.
     */
    @Override
    public String toString() {
        return "Offers{" +
                "text='" + text + '\'' +
                ", imageURL='" + imageURL + '\'' +
                ", linkName='" + linkName + '\'' +
                ", linkURL='" + linkURL + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", screenId='" + screenId + '\'' +
                '}';
    }
}
