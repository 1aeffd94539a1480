/*
 * Holds an error reply as Gson maps it from JSON: a chatMessageType string and a nested
 * ChatMessage under the payload key. ChatErrorModel$$Parcelable copies both fields into a Parcel.
 */
package com.ixneto.chat;

import com.google.gson.annotations.SerializedName;

public class ChatErrorModel {
    @SerializedName("chatMessageType")
    private String chatMessageType;
    @SerializedName("payload")
    private ChatMessage payload;

    public String getChatMessageType() {
        return chatMessageType;
    }

    public ChatMessage getPayload() {
        return payload;
    }

    public void setChatMessageType(String chatMessageType) {
        this.chatMessageType = chatMessageType;
    }

    public void setPayload(ChatMessage payload) {
        this.payload = payload;
    }
}
