/*
 * Wraps the contacts a JSON response carries under listElements, the same key AddContactsResponse
 * uses for its id list.
 */
package com.ixneto.contacts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhoneBookContactsListModel {

    @SerializedName("listElements")
    public List<PhoneBookContactModel> phoneBookContactModelList;

    public List<PhoneBookContactModel> getPhoneBookContactModelList() {
        return phoneBookContactModelList;
    }

    public void setPhoneBookContactModelList(List<PhoneBookContactModel> phoneBookContactModelList) {
        this.phoneBookContactModelList = phoneBookContactModelList;
    }
}
