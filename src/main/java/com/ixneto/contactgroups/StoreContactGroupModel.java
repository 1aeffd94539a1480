/*
 * Holds one store contact group as Gson maps it from JSON and as
 * StoreContactGroupModel$$Parcelable copies it, field by field, by name. A selection flag is kept
 * alongside, in memory only.
 */
package com.ixneto.contactgroups;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreContactGroupModel {

    @SerializedName("contactGroupId")
    private long contactGroupId;

    @SerializedName("contactGroupName")
    private String contactGroupName;

    /**
     * The JSON keys for the three lists differ from the field names. The parcel wrapper looks
     * fields up by field name, so a rename must also change the strings there.
     */
    @SerializedName("contactGroupElements")
    private List<StoreContactGroupElementModel> contactGroupElementList;

    @SerializedName("contactGroupDescription")
    private String contactGroupDescription;

    @SerializedName("contactGroupEmails")
    private List<String> contactGroupEmailList;

    @SerializedName("contactGroupPhoneNos")
    private List<String> contactGroupPhoneNumberList;

    @SerializedName("storeId")
    private long storeId;

    @SerializedName("status")
    private String status;

    /**
     * Gson skips transient fields and the parcel wrapper never copies this one. As a result, it is
     * false in every model built from JSON or from a parcel.
     */
    private transient boolean isSelected = false;

    /**
     * Gson and the wrapper's read both create instances through this no-argument constructor.
     */
    public StoreContactGroupModel() {
    }

    public String getContactGroupDescription() {
        return contactGroupDescription;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this model. It is
     * null when the JSON or parcel carried none.
     */
    public List<StoreContactGroupElementModel> getContactGroupElementList() {
        return contactGroupElementList;
    }

    public List<String> getContactGroupEmailList() {
        return contactGroupEmailList;
    }

    public long getContactGroupId() {
        return contactGroupId;
    }

    public String getContactGroupName() {
        return contactGroupName;
    }

    public List<String> getContactGroupPhoneNumberList() {
        return contactGroupPhoneNumberList;
    }

    public String getStatus() {
        return status;
    }

    public long getStoreId() {
        return storeId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setContactGroupDescription(String contactGroupDescription) {
        this.contactGroupDescription = contactGroupDescription;
    }

    public void setContactGroupElementList(List<StoreContactGroupElementModel> contactGroupElementList) {
        this.contactGroupElementList = contactGroupElementList;
    }

    public void setContactGroupEmailList(List<String> contactGroupEmailList) {
        this.contactGroupEmailList = contactGroupEmailList;
    }

    public void setContactGroupId(long contactGroupId) {
        this.contactGroupId = contactGroupId;
    }

    public void setContactGroupName(String contactGroupName) {
        this.contactGroupName = contactGroupName;
    }

    public void setContactGroupPhoneNumberList(List<String> contactGroupPhoneNumberList) {
        this.contactGroupPhoneNumberList = contactGroupPhoneNumberList;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }
}
