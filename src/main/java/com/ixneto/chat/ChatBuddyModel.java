/*
 * Holds one chat contact: the buddy's id, name, phone and email, the store's id, name, phone and
 * email, a conversation id, a message text and a message number. Gson fills it from JSON field by
 * field, and ChatBuddyModel$$Parcelable copies it through a Parcel using the no-argument
 * constructor and reflection. buddyId and buddyStoreId are primitive longs that read as 0 when
 * absent, while conversationId is a Long that can be null.
 */
package com.ixneto.chat;

import com.google.gson.annotations.SerializedName;

public class ChatBuddyModel {

    @SerializedName("buddyEmail")
    private String buddyEmail;

    @SerializedName("buddyId")
    private long buddyId;

    private String buddyMessage;

    private int buddyMessageNumber;

    @SerializedName("buddyName")
    private String buddyName;

    @SerializedName("buddyPhone")
    private String buddyPhone;

    @SerializedName("buddyStoreEmail")
    private String buddyStoreEmail;
    @SerializedName("buddyStoreId")
    private long buddyStoreId;
    @SerializedName("buddyStoreName")
    private String buddyStoreName;
    @SerializedName("buddyStorePhone")
    private String buddyStorePhone;
    @SerializedName("conversationId")
    private Long conversationId;

    /**
     * ChatBuddyModel$$Parcelable.read needs this constructor, since it creates an empty instance
     * and sets the fields afterwards.
     */
    public ChatBuddyModel() {
    }

    /**
     * Sets only the id, name and phone; the other strings and conversationId stay null, and the
     * remaining numbers stay 0.
     */
    public ChatBuddyModel(long buddyId, String buddyName, String buddyPhone) {
        this.buddyId = buddyId;
        this.buddyName = buddyName;
        this.buddyPhone = buddyPhone;
    }

    public String getBuddyEmail() {
        return buddyEmail;
    }

    /**
     * Boxes the primitive, so the result is never null; it is 0 when no id was set.
     */
    public Long getBuddyId() {
        return buddyId;
    }

    public String getBuddyMessage() {
        return buddyMessage;
    }

    public int getBuddyMessageNumber() {
        return buddyMessageNumber;
    }

    public String getBuddyName() {
        return buddyName;
    }

    public String getBuddyPhone() {
        return buddyPhone;
    }

    public String getBuddyStoreEmail() {
        return buddyStoreEmail;
    }

    public long getBuddyStoreId() {
        return buddyStoreId;
    }

    public String getBuddyStoreName() {
        return buddyStoreName;
    }

    public String getBuddyStorePhone() {
        return buddyStorePhone;
    }

    public Long getConversationId() {
        return conversationId;
    }

    public void setBuddyEmail(String buddyEmail) {
        this.buddyEmail = buddyEmail;
    }

    /**
     * Unboxes the argument into the primitive field, so passing null throws NullPointerException.
     */
    public void setBuddyId(Long buddyId) {
        this.buddyId = buddyId;
    }

    public void setBuddyMessage(String buddyMessage) {
        this.buddyMessage = buddyMessage;
    }

    public void setBuddyMessageNumber(int buddyMessageNumber) {
        this.buddyMessageNumber = buddyMessageNumber;
    }

    public void setBuddyName(String buddyName) {
        this.buddyName = buddyName;
    }

    public void setBuddyPhone(String buddyPhone) {
        this.buddyPhone = buddyPhone;
    }

    public void setBuddyStoreEmail(String buddyStoreEmail) {
        this.buddyStoreEmail = buddyStoreEmail;
    }

    public void setBuddyStoreId(long buddyStoreId) {
        this.buddyStoreId = buddyStoreId;
    }

    public void setBuddyStoreName(String buddyStoreName) {
        this.buddyStoreName = buddyStoreName;
    }

    public void setBuddyStorePhone(String buddyStorePhone) {
        this.buddyStorePhone = buddyStorePhone;
    }

    public void setConversationId(Long conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public String toString() {
        // Prints the numeric fields directly and the strings in single quotes, so an unset string
        // shows as 'null'.
        return "ChatBuddyModel{" +
                "buddyId=" + buddyId +
                ", buddyEmail='" + buddyEmail + '\'' +
                ", buddyName='" + buddyName + '\'' +
                ", buddyPhone='" + buddyPhone + '\'' +
                ", buddyStoreId=" + buddyStoreId +
                ", buddyStoreName='" + buddyStoreName + '\'' +
                ", buddyStoreEmail='" + buddyStoreEmail + '\'' +
                ", buddyStorePhone='" + buddyStorePhone + '\'' +
                ", conversationId=" + conversationId +
                ", buddyMessage='" + buddyMessage + '\'' +
                ", buddyMessageNumber=" + buddyMessageNumber +
                '}';
    }
}
