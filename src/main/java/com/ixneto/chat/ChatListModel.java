/*
 * Holds one row of a chat list: a user's numeric id, name, message text, image reference and time
 * text, each tied to a JSON key through Gson annotations. All five values are set at construction
 * and can be changed later through setters.
 */
package com.ixneto.chat;

import com.google.gson.annotations.SerializedName;

/**
 * The only declared constructor takes all five values, so callers must supply each one.
 */
public class ChatListModel {
    /**
     * The Java field is named userID while its JSON key is "userId"; Gson uses the annotation, so
     * renaming the field does not change the JSON.
     */
    @SerializedName("userId")
    private long userID;
    @SerializedName("username")
    private String username;
    @SerializedName("userMessage")
    private String userMessage;
    @SerializedName("userImage")
    private String userImage;
    @SerializedName("time")
    private String time;

    /**
     * The message and image parameters are stored in userMessage and userImage; time is kept as
     * text, not parsed.
     */
    public ChatListModel(long userID, String username, String message, String image, String time){
        this.userID = userID;
        this.username = username;
        this.userMessage = message;
        this.userImage = image;
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public long getUserID() {
        return userID;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public String getUsername() {
        return username;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
