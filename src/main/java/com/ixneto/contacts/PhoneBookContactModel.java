/*
 * Holds one phone-book contact as Gson maps it from JSON. PhoneBookContactModel$$Parcelable reads
 * and assigns its public fields directly, so renaming a field needs the same change there.
 */
package com.ixneto.contacts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhoneBookContactModel{

    @SerializedName("contactId")
    public long contactId;

    @SerializedName("contactName")
    public String contactName;

    /**
     * The keys contactPhoneNos and contactPhoneNoTypes differ from
     * PhoneBookUploadContactEntityModel's keys for the same kind of data. Nothing here keeps a
     * value list and its type list the same length.
     */
    @SerializedName("contactPhoneNos")
    public List<String> contactPhoneNumberList;

    @SerializedName("contactPhoneNoTypes")
    public List<String> contactPhoneNumberTypeList;

    @SerializedName("contactEmails")
    public List<String> contactEmailList;

    @SerializedName("contactEmailTypes")
    public List<String> contactEmailTypeList;

    @SerializedName("storeId")
    public long storeId;

    @SerializedName("status")
    public String status;

    /**
     * Gson and the parcel wrapper's read both start from this constructor, which leaves every list
     * null until it is filled.
     */
    public PhoneBookContactModel() {
    }

    /**
     * Getters return the stored lists themselves, not copies, and may return null.
     */
    public List<String> getContactEmailList() {
        return contactEmailList;
    }

    public List<String> getContactEmailTypeList() {
        return contactEmailTypeList;
    }

    public long getContactId() {
        return contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public List<String> getContactPhoneNumberList() {
        return contactPhoneNumberList;
    }

    public List<String> getContactPhoneNumberTypeList() {
        return contactPhoneNumberTypeList;
    }

    public String getStatus() {
        return status;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setContactEmailList(List<String> contactEmailList) {
        this.contactEmailList = contactEmailList;
    }

    public void setContactEmailTypeList(List<String> contactEmailTypeList) {
        this.contactEmailTypeList = contactEmailTypeList;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhoneNumberList(List<String> contactPhoneNumberList) {
        this.contactPhoneNumberList = contactPhoneNumberList;
    }

    public void setContactPhoneNumberTypeList(List<String> contactPhoneNumberTypeList) {
        this.contactPhoneNumberTypeList = contactPhoneNumberTypeList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }
}
