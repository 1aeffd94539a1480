/*
 * Read-only Gson model: fields are filled by reflection from the payload and exposed through
 * getters, with no setters or constructor.
 */
package com.ixneto.chat;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * Gson model of a MESSAGE_SENT_ACK chat payload: the server stored the message the app sent with
 * clientUniqueId under messageId, in conversationId, for userId.
 */
public class MessageSentAck {
    @SerializedName("userId")
    private Long userId;
    @SerializedName("conversationId")
    private Long conversationId;
    /**
     * Gson's built-in UUID adapter reads this from the standard string form of a UUID.
     */
    @SerializedName("clientUniqueId")
    private UUID clientUniqueId;
    @SerializedName("messageId")
    private Long messageId;

    public Long getUserId() {
        return userId;
    }

    public Long getConversationId() {
        return conversationId;
    }

    public UUID getClientUniqueId() {
        return clientUniqueId;
    }

    public Long getMessageId() {
        return messageId;
    }

    /**
     * Prints all four fields, so a key missing from the payload shows as null.
     */
    @Override
    public String toString() {
        return "MessageSentAck{userId=" + userId + ", conversationId=" + conversationId
                + ", clientUniqueId=" + clientUniqueId + ", messageId=" + messageId + "}";
    }
}
