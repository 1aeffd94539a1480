/*
 * Holds one user id, which Gson fills from the JSON key buddyId; if the key is missing, the field
 * stays 0.
 */
package com.ixneto.chat;

import com.google.gson.annotations.SerializedName;

public class ChatNotificationScreenInfoModel {
    @SerializedName("buddyId")
    public long chatUserId;

    public long getChatUserId() {
        return chatUserId;
    }

    public void setChatUserId(long chatUserId) {
        this.chatUserId = chatUserId;
    }
}
