/*
 * Holds one read acknowledgement as three JSON fields. The no-arg constructor lets Gson build it
 * when parsing, and the three-argument one builds it for sending.
 */
package com.ixneto.chat;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a READ_ACK chat payload: the user has read the conversation's messages up to
 * messageId. Sent by ChatListenerService.sendReadAck and read back by ChatSocketManager.
 */
public class ReadAck {
    /**
     * Boxed, so a payload without conversationId parses to null rather than 0.
     */
    @SerializedName("conversationId")
    private Long conversationId;
    /**
     * Primitive, so a payload without userId parses as 0.
     */
    @SerializedName("userId")
    private long userId;
    @SerializedName("messageId")
    private Long messageId;

    public ReadAck() {
    }

    public ReadAck(Long conversationId, long userId, Long messageId) {
        this.conversationId = conversationId;
        this.userId = userId;
        this.messageId = messageId;
    }

    public Long getConversationId() {
        return conversationId;
    }

    public long getUserId() {
        return userId;
    }

    public Long getMessageId() {
        return messageId;
    }
}
