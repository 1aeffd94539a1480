/*
 * Holds the six values of a chat list request, which Gson writes under matching JSON keys: sender
 * and receiver ids, a cut-off message id and timestamp, a request timestamp, and a limit. The ids
 * are boxed so they can be absent, the timestamps are plain text, and limit is a primitive.
 */
package com.ixneto.chat;

import com.google.gson.annotations.SerializedName;

public class ChatListRequestPayload {
    /**
     * senderId, receiverId and cutOffMessageId are Long so they can be null; by default Gson
     * leaves null fields out of the JSON, and the parcel wrapper writes a -1 marker for them.
     */
    @SerializedName("senderId")
    private Long senderId;
    @SerializedName("receiverId")
    private Long receiverId;
    @SerializedName("cutOffMessageTimestamp")
    private String cutOffMessageTimestamp;
    @SerializedName("cutOffMessageId")
    private Long cutOffMessageId;
    @SerializedName("requestTimestamp")
    private String requestTimestamp;
    /**
     * Being a primitive int, limit is never null and stays 0 unless it is set.
     */
    @SerializedName("limit")
    private int limit;

    /**
     * ChatListRequestPayload$$Parcelable.read uses this empty constructor, then fills each field
     * by name.
     */
    public ChatListRequestPayload(){

    }

    /**
     * senderId, receiverId and cutOffMessageId are all Long, so the compiler cannot catch two of
     * them swapped at a call site; the order is sender, receiver, cut-off timestamp, cut-off id,
     * request timestamp, limit.
     */
    public ChatListRequestPayload(Long senderId, Long receiverId, String cutOffMessageTimestamp, Long cutOffMessageId, String requestTimestamp, int limit){
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.cutOffMessageTimestamp = cutOffMessageTimestamp;
        this.cutOffMessageId = cutOffMessageId;
        this.requestTimestamp = requestTimestamp;
        this.limit = limit;
    }

    public Long getCutOffMessageId() {
        return cutOffMessageId;
    }

    public String getCutOffMessageTimestamp() {
        return cutOffMessageTimestamp;
    }

    public int getLimit() {
        return limit;
    }

    public Long getReceiverId() {
        return receiverId;
    }

    public String getRequestTimestamp() {
        return requestTimestamp;
    }

    public Long getSenderId() {
        return senderId;
    }

    public void setCutOffMessageId(Long cutOffMessageId) {
        this.cutOffMessageId = cutOffMessageId;
    }

    public void setCutOffMessageTimestamp(String cutOffMessageTimestamp) {
        this.cutOffMessageTimestamp = cutOffMessageTimestamp;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setReceiverId(Long receiverId) {
        this.receiverId = receiverId;
    }

    public void setRequestTimestamp(String requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }
}
