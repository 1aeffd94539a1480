/*
 * Holds three Gson-mapped strings, payload, requestPayload and chatMessageType, with plain getters
 * and setters. ChatRecentResponseModel$$Parcelable reads and writes them by field name, so any
 * rename must be matched there.
 */
package com.ixneto.chat;

import com.google.gson.annotations.SerializedName;

public class ChatRecentResponseModel {
    @SerializedName("payload")
    private String payload;

    @SerializedName("requestPayload")
    private String requestPayload;

    @SerializedName("chatMessageType")
    private String chatMessageType;

    public String getChatMessageType() {
        return chatMessageType;
    }

    public String getPayload() {
        return payload;
    }

    public String getRequestPayload() {
        return requestPayload;
    }

    public void setChatMessageType(String chatMessageType) {
        this.chatMessageType = chatMessageType;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setRequestPayload(String requestPayload) {
        this.requestPayload = requestPayload;
    }
}
