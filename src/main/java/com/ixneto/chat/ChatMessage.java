/*
 * Holds one chat message: sender, receiver, conversation and message ids, the text, two
 * timestamps, a type and a per-instance UUID. The @SerializedName keys give Gson its JSON names.
 * ChatMessage$$Parcelable reads and writes the same fields by name, so renaming a field breaks
 * both.
 */
package com.ixneto.chat;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class ChatMessage {
    @SerializedName("messageId")
    private Long messageId;

    @SerializedName("senderId")
    private Long senderId;

    @SerializedName("receiverId")
    private Long receiverId;

    @SerializedName("messageTimestamp")
    private String messageTimestamp;

    @SerializedName("serverTimestamp")
    private String serverTimestamp;

    @SerializedName("chatText")
    public String chatText;

    @SerializedName("conversationId")
    private Long conversationId;

    @SerializedName("chatType")
    private Long chatType;

    /**
     * A random UUID is drawn when each instance is constructed, and no setter changes it.
     */
    @SerializedName("clientUniqueId")
    private final UUID clientUniqueId = UUID.randomUUID();

    /**
     * Leaves every field null except clientUniqueId; read in ChatMessage$$Parcelable builds
     * instances through this no-argument constructor.
     */
    public ChatMessage() {}

    public ChatMessage(Long senderId, Long receiverId, Long conversationId) {
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.conversationId = conversationId;
    }

    /**
     * Copies the ids, text and chatType from the source but not the timestamps. clientUniqueId is
     * freshly random, so the copy does not share the source's UUID.
     */
    public ChatMessage(ChatMessage chatMessageModel) {
        this.messageId = chatMessageModel.getMessageId();
        this.senderId = chatMessageModel.getSenderId();
        this.receiverId = chatMessageModel.getReceiverId();
        this.chatText = chatMessageModel.getChatText();
        this.conversationId = chatMessageModel.getConversationId();
        this.chatType = chatMessageModel.getChatType();
    }

    public String getChatText() {
        return chatText;
    }

    public Long getChatType() {
        return chatType;
    }

    public UUID getClientUniqueId() {
        return clientUniqueId;
    }

    public Long getConversationId() {
        return conversationId;
    }

    public Long getMessageId() {
        return messageId;
    }

    public String getMessageTimestamp() {
        return messageTimestamp;
    }

    public Long getReceiverId() {
        return receiverId;
    }

    public Long getSenderId() {
        return senderId;
    }

    public String getServerTimestamp() {
        return serverTimestamp;
    }

    /**
     * Fills the text, both timestamps and the type in one call. messageType is a primitive, so
     * chatType is never null afterwards.
     */
    public void populateChatSpecificData(String chatMessage, String messageTimestamp, String serverTimestamp, long messageType) {
        setChatText(chatMessage);
        setMessageTimestamp(messageTimestamp);
        setServerTimestamp(serverTimestamp);
        setChatType(messageType);
    }

    public void setChatText(final String chatText) {
        this.chatText = chatText;
    }

    /**
     * Takes a primitive long, so this setter can never make chatType null; only the Parcelable
     * read path can leave it null.
     */
    public void setChatType(long chatType) {
        this.chatType = chatType;
    }

    public void setConversationId(Long conversationId) {
        this.conversationId = conversationId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public void setMessageTimestamp(String messageTimestamp) {
        this.messageTimestamp = messageTimestamp;
    }

    public void setReceiverId(Long receiverId) {
        this.receiverId = receiverId;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }

    public void setServerTimestamp(String serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    @Override
    public String toString() {
        // The two timestamps and the text are wrapped in single quotes, so an empty string prints
        // as '' and null prints as 'null'.
        return "ChatMessage{" +
                "messageId=" + messageId +
                ", senderId=" + senderId +
                ", receiverId=" + receiverId +
                ", messageTimestamp='" + messageTimestamp + '\'' +
                ", serverTimestamp='" + serverTimestamp + '\'' +
                ", chatText='" + chatText + '\'' +
                ", conversationId=" + conversationId +
                ", chatType=" + chatType +
                ", clientUniqueId=" + clientUniqueId +
                '}';
    }
}
