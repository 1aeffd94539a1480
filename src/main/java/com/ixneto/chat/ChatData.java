/*
 * Holds one chat message record as three strings that Gson reads from and writes to the JSON keys
 * chatMessageType, payload and requestPayload. Callers either pass all three values to the full
 * constructor, or create an empty instance and use the setters.
 */
package com.ixneto.chat;

import com.google.gson.annotations.SerializedName;

public class ChatData {
    @SerializedName("chatMessageType")
    private String chatMessageType;
    @SerializedName("payload")
    private String payload;
    @SerializedName("requestPayload")
    private String requestPayload;

    /**
     * Gson and other code that builds objects by reflection can create an empty instance through
     * this no-argument constructor; all three fields stay null until they are set.
     */
    public ChatData(){

    }

    public ChatData(String chatMessageType, String payload, String requestPayload){
        this.chatMessageType = chatMessageType;
        this.payload = payload;
        this.requestPayload = requestPayload;
    }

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
