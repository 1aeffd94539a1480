/*
 * Carries the fields of a contact group to add for a store, and Gson maps each field to a JSON
 * key. Two keys differ from the field names: "customerIds" and "contactIds". State lives only in
 * public fields, which the getters, setters and full constructor read and assign directly without
 * checks.
 */
package com.ixneto.contactgroups;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddStoreContactGroupModel {

    @SerializedName("contactGroupId")
    public long contactGroupId;

    @SerializedName("contactGroupName")
    public String contactGroupName;

    @SerializedName("contactGroupDescription")
    public String contactGroupDescription;

    @SerializedName("status")
    public String status;

    @SerializedName("storeId")
    public long storeId;

    @SerializedName("customerIds")
    public List<Long> customerIdList;

    @SerializedName("contactIds")
    public List<Long> contactIdList;

    public String getContactGroupDescription() {
        return contactGroupDescription;
    }

    public long getContactGroupId() {
        return contactGroupId;
    }

    public String getContactGroupName() {
        return contactGroupName;
    }

    public List<Long> getContactIdList() {
        return contactIdList;
    }

    public List<Long> getCustomerIdList() {
        return customerIdList;
    }

    public String getStatus() {
        return status;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setContactGroupDescription(String contactGroupDescription) {
        this.contactGroupDescription = contactGroupDescription;
    }

    public void setContactGroupId(long contactGroupId) {
        this.contactGroupId = contactGroupId;
    }

    public void setContactGroupName(String contactGroupName) {
        this.contactGroupName = contactGroupName;
    }

    public void setContactIdList(List<Long> contactIdList) {
        this.contactIdList = contactIdList;
    }

    public void setCustomerIdList(List<Long> customerIdList) {
        this.customerIdList = customerIdList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    /**
     * Sets every field from the arguments in declaration order, with no null or range checks.
     */
    public AddStoreContactGroupModel(long contactGroupId, String contactGroupName,
                                     String contactGroupDescription,
                                     String status,
                                     long storeId,
                                     List<Long> customerIdList,
                                     List<Long> contactIdList) {
        this.contactGroupId = contactGroupId;
        this.contactGroupName = contactGroupName;
        this.contactGroupDescription = contactGroupDescription;
        this.status = status;
        this.storeId = storeId;
        // Both lists are stored by reference without a copy, so a caller that edits its list
        // afterwards changes what this model later serializes.
        this.customerIdList = customerIdList;
        this.contactIdList = contactIdList;
    }

    /**
     * Leaves the ids at 0 and the strings and lists at null until setters or Gson fill them. By
     * default Gson omits null fields when writing JSON.
     */
    public AddStoreContactGroupModel() {
    }
}
