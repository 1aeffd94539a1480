/*
 * Holds one push notification's content (title, text, image and web links, target screen and ids)
 * with getters, setters and two constructors. Gson fills it from JSON using the @SerializedName
 * keys. Notification$$Parcelable copies the same string fields by name after building the object
 * with the no-argument constructor, so any field rename must be repeated there.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class Notification {

    @SerializedName("clubbedMessage")
    private String clubbedMessage;

    @SerializedName("gcmText")
    private String gcmText;
    /**
     * Transient, so Gson neither reads nor writes it, and Notification$$Parcelable does not carry
     * it. It gets a value only through setIcon or the full constructor and is 0 otherwise.
     */
    private transient int icon;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("notificationId")
    private String notificationId;

    @SerializedName("screenId")
    private String screenId;

    @SerializedName("screenInfo")
    private String screenInfo;

    /**
     * Kept as a raw string; nothing here parses it into a time value.
     */
    @SerializedName("time_stamp")
    private String time_stamp;

    @SerializedName("title")
    private String title;

    @SerializedName("userId")
    private String userId;

    @SerializedName("webUrl")
    private String webUrl;

    /**
     * Needed by Notification$$Parcelable.read, which creates an empty instance before filling its
     * fields.
     */
    public Notification() {
    }

    public String getClubbedMessage() {
        return this.clubbedMessage;
    }

    public String getGcmText() {
        return this.gcmText;
    }

    public int getIcon() {
        return this.icon;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getNotificationId() {
        return this.notificationId;
    }

    public String getScreenId() {
        return this.screenId;
    }

    public String getScreenInfo() {
        return this.screenInfo;
    }

    public String getTime_stamp() {
        return this.time_stamp;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getWebUrl() {
        return this.webUrl;
    }

    public void setClubbedMessage(String clubbedMessage) {
        this.clubbedMessage = clubbedMessage;
    }

    public void setGcmText(String gcmText) {
        this.gcmText = gcmText;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public void setScreenInfo(String screenInfo) {
        this.screenInfo = screenInfo;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Sets all eleven fields, icon included, with parameters in alphabetical field order rather
     * than the parcel order.
     */
    public Notification(String clubbedMessage, String gcmText, int icon, String imageUrl, String notificationId, String screenId, String screenInfo, String time_stamp, String title, String userId, String webUrl) {
        this.clubbedMessage = clubbedMessage;
        this.gcmText = gcmText;
        this.icon = icon;
        this.imageUrl = imageUrl;
        this.notificationId = notificationId;
        this.screenId = screenId;
        this.screenInfo = screenInfo;
        this.time_stamp = time_stamp;
        this.title = title;
        this.userId = userId;
        this.webUrl = webUrl;
    }
}
