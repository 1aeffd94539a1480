/*
 * Gson-mapped contact holding a name plus phone and email lists with their type lists. Unlike
 * PhoneBookContactModel, it has no id, store id or status.
 */
package com.ixneto.contacts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhoneBookUploadContactEntityModel {

    /**
     * With no declared constructor, the implicit one leaves every field null until it is set.
     */
    @SerializedName("contactName")
    public String contactName;

    /**
     * The keys contactPhoneNumbers and contactPhoneNumberTypes differ from PhoneBookContactModel's
     * contactPhoneNos and contactPhoneNoTypes. The two classes therefore do not read each other's
     * JSON for these lists.
     */
    @SerializedName("contactPhoneNumbers")
    public List<String> contactPhoneNumberList;

    @SerializedName("contactPhoneNumberTypes")
    public List<String> contactPhoneNumberTypeList;

    @SerializedName("contactEmails")
    public List<String> contactEmailList;

    @SerializedName("contactEmailTypes")
    public List<String> contactEmailTypeList;

    /**
     * Returns the stored list itself, so a caller's edits show here.
     */
    public List<String> getContactEmailList() {
        return contactEmailList;
    }

    public List<String> getContactEmailTypeList() {
        return contactEmailTypeList;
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

    public void setContactEmailList(List<String> contactEmailList) {
        this.contactEmailList = contactEmailList;
    }

    public void setContactEmailTypeList(List<String> contactEmailTypeList) {
        this.contactEmailTypeList = contactEmailTypeList;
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
}
