/*
 * Bundles a conversation's messages with its conversationId, buddyId and buddyName; Gson maps the
 * @SerializedName keys, and the list holds ChatMessage objects. getChatMessages returns the stored
 * list itself and setChatMessages stores the given one, so a change made through either reference
 * is seen by both.
 */
package com.ixneto.chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatRecentResponsePayloadModel {
    @SerializedName("chatMessages")
    private List<ChatMessage> chatMessages;

    @SerializedName("conversationId")
    private Long conversationId;

    @SerializedName("buddyId")
    private Long buddyId;

    @SerializedName("buddyName")
    private String buddyName;

    public Long getBuddyId() {
        return buddyId;
    }

    public String getBuddyName() {
        return buddyName;
    }

    public List<ChatMessage> getChatMessages() {
        return chatMessages;
    }

    public Long getConversationId() {
        return conversationId;
    }

    public void setBuddyId(Long buddyId) {
        this.buddyId = buddyId;
    }

    public void setBuddyName(String buddyName) {
        this.buddyName = buddyName;
    }

    public void setChatMessages(List<ChatMessage> chatMessages) {
        this.chatMessages = chatMessages;
    }

    public void setConversationId(Long conversationId) {
        this.conversationId = conversationId;
    }
}
