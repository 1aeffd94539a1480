/*
 * Gson target for a contact-group listing: the JSON array under "listElements" becomes the list of
 * StoreContactGroupModel, left null when the key is missing.
 */
package com.ixneto.contactgroups;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetStoreContactGroupsResponse {

    @SerializedName("listElements")
    public List<StoreContactGroupModel> storeContactGroupList;

    public List<StoreContactGroupModel> getStoreContactGroupList() {
        return storeContactGroupList;
    }

    public void setStoreContactGroupList(List<StoreContactGroupModel> storeContactGroupList) {
        this.storeContactGroupList = storeContactGroupList;
    }
}
