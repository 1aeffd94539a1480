/*
 * Carries a notice between two users in a conversation: sender, receiver and conversation ids plus
 * text, all nullable. Gson uses the @SerializedName keys, and ChatNotice$$Parcelable reaches the
 * private fields by name, so those names must stay in step.
 */
package com.ixneto.chat;

import com.google.gson.annotations.SerializedName;

public class ChatNotice {
    @SerializedName("senderId")
    private Long senderId;

    @SerializedName("receiverId")
    private Long receiverId;

    @SerializedName("conversationId")
    private Long conversationId;

    @SerializedName("noticeText")
    public String noticeText;

    public Long getConversationId() {
        return conversationId;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public Long getReceiverId() {
        return receiverId;
    }

    public Long getSenderId() {
        return senderId;
    }

    public void setConversationId(Long conversationId) {
        this.conversationId = conversationId;
    }

    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }

    public void setReceiverId(Long receiverId) {
        this.receiverId = receiverId;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }
}
