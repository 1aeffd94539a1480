/*
 * Describes one contact in a store contact group, filled by Gson from JSON and copied through a
 * Parcel wrapper. The JSON key "follow" maps to userAddedTimestamp, and "emails", "phoneNumbers"
 * and "contactName" map to differently named fields. isFollower and isSelected are transient, so
 * Gson skips them and they start false in every new instance. They hold only in-memory state, set
 * through their setters.
 */
package com.ixneto.contactgroups;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreContactGroupElementModel {

    @SerializedName("contactId")
    private long contactId;

    @SerializedName("follow")
    private long userAddedTimestamp;

    private transient boolean isFollower = false;

    private transient boolean isSelected = false;

    @SerializedName("emails")
    private List<String> consumerEmailIdList;

    @SerializedName("customerId")
    private long customerId;

    @SerializedName("phoneNumbers")
    private List<String> consumerPhoneNumberList;

    @SerializedName("contactName")
    private String consumerName;

    /**
     * The Parcel wrapper calls this constructor before setting fields. It leaves the ids and
     * timestamp at 0 and the lists and name null.
     */
    public StoreContactGroupElementModel() {
    }

    /**
     * Sets only the two ids and the name; userAddedTimestamp stays 0 and both lists stay null
     * until set.
     */
    public StoreContactGroupElementModel(long contactId,
                                         long customerId,
                                         String consumerName) {
        this.contactId = contactId;
        this.customerId = customerId;
        this.consumerName = consumerName;
    }

    public List<String> getConsumerEmailIdList() {
        return consumerEmailIdList;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public List<String> getConsumerPhoneNumberList() {
        return consumerPhoneNumberList;
    }

    public long getContactId() {
        return contactId;
    }

    public long getCustomerId() {
        return customerId;
    }

    public String getFirstEmailId() {
        // Returns null both when the list is null and when it is empty, so callers cannot tell
        // those cases apart from the result.
        if (consumerEmailIdList != null && consumerEmailIdList.size() > 0) {
            return this.consumerEmailIdList.get(0);
        } else {
            return null;
        }
    }

    public String getFirstPhoneNumber() {
        // The same rule applies to phones: a null or empty list gives null, otherwise the first
        // entry.
        if (consumerPhoneNumberList != null && consumerPhoneNumberList.size() > 0) {
            return this.consumerPhoneNumberList.get(0);
        } else {
            return null;
        }
    }

    public long getUserAddedTimestamp() {
        return userAddedTimestamp;
    }

    public boolean isFollower() {
        return isFollower;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setConsumerEmailIdList(List<String> consumerEmailIdList) {
        this.consumerEmailIdList = consumerEmailIdList;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public void setConsumerPhoneNumberList(List<String> consumerPhoneNumberList) {
        this.consumerPhoneNumberList = consumerPhoneNumberList;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setFollower(boolean follower) {
        isFollower = follower;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUserAddedTimestamp(long userAddedTimestamp) {
        this.userAddedTimestamp = userAddedTimestamp;
    }

}
