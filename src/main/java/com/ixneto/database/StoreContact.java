/*
 * Holds one contact kept for a store: device, server and store ids, a name, a status, and phone
 * and email lists with matching type lists. Public fields let the Parcelable wrapper fill them
 * directly; accessors pass values through, except the two getFirst helpers, which return the first
 * phone number or email, or null.
 */
package com.ixneto.database;

import java.util.List;

public class StoreContact {
    public int tableId;
    public long androidContactId;
    /**
     * May be null; the wrapper keeps null and empty lists apart, and getFirstEmailId handles both.
     */
    public List<String> contactEmailList;
    public List<String> contactEmailTypesList;
    public String contactName;
    public List<String> contactPhoneNumberList;
    public List<String> contactPhoneNumberTypesList;
    public long serverContactId;
    public long storeId;
    public String status;

    public long getAndroidContactId() {
        return androidContactId;
    }

    public List<String> getContactEmailList() {
        return contactEmailList;
    }

    public List<String> getContactEmailTypesList() {
        return contactEmailTypesList;
    }

    public String getContactName() {
        return contactName;
    }

    public List<String> getContactPhoneNumberList() {
        return contactPhoneNumberList;
    }

    public List<String> getContactPhoneNumberTypesList() {
        return contactPhoneNumberTypesList;
    }

    /**
     * Returns null for a null or an empty list, so callers need not check either case; with two
     * entries it returns the first.
     */
    public String getFirstEmailId() {
        if (this.contactEmailList != null) {
            if (this.contactEmailList.size() > 0) {
                return this.contactEmailList.get(0);
            }
        }
        return null;
    }

    /**
     * Same rule as getFirstEmailId, applied to the phone number list; a null or empty list yields
     * null.
     */
    public String getFirstPhoneNumber() {
        if (this.contactPhoneNumberList != null) {
            if (this.contactPhoneNumberList.size() > 0) {
                return this.contactPhoneNumberList.get(0);
            }
        }
        return null;
    }

    public long getServerContactId() {
        return serverContactId;
    }

    public String getStatus() {
        return status;
    }

    public long getStoreId() {
        return storeId;
    }

    /**
     * Transient, so Java serialization skips it, and the Parcelable wrapper does not write it
     * either; a contact passed through a Parcel comes back unselected.
     */
    public transient boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setAndroidContactId(long value) {
        androidContactId = value;
    }

    public void setContactEmailList(List<String> list) {
        contactEmailList = list;
    }

    public void setContactEmailTypesList(List<String> list) {
        contactEmailTypesList = list;
    }

    public void setContactName(String value) {
        contactName = value;
    }

    public void setContactPhoneNumberList(List<String> list) {
        contactPhoneNumberList = list;
    }

    public void setContactPhoneNumberTypesList(List<String> list) {
        contactPhoneNumberTypesList = list;
    }

    public void setSelected(boolean value) {
        isSelected = value;
    }

    public void setServerContactId(long value) {
        serverContactId = value;
    }

    public void setStatus(String value) {
        status = value;
    }

    public void setStoreId(long value) {
        storeId = value;
    }
}
