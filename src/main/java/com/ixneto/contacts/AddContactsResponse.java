/*
 * Gson-mapped holder for a list of Long ids read from the JSON key listElements.
 */
package com.ixneto.contacts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddContactsResponse {

    @SerializedName("listElements")
    public List<Long> newContactIdList;

    public List<Long> getNewContactIdList() {
        return newContactIdList;
    }

    public void setNewContactIdList(List<Long> newContactIdList) {
        this.newContactIdList = newContactIdList;
    }
}
