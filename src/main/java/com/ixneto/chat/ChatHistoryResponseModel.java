/*
 * Holds a chat history entry as three strings that Gson maps to the JSON keys chatMessageType,
 * payload and requestPayload. No constructor is declared, so only the implicit empty one exists,
 * and ChatHistoryResponseModel$$Parcelable uses it before filling the fields by name.
 */
package com.ixneto.chat;

import com.google.gson.annotations.SerializedName;

public class ChatHistoryResponseModel {
    @SerializedName("chatMessageType")
    private String chatMessageType;
    @SerializedName("payload")
    private String payload;
    @SerializedName("requestPayload")
    private String requestPayload;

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
