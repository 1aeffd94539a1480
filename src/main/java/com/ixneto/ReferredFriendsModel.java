/*
 * Gson wrapper that maps the JSON array listElements to a list of FriendsInfo entries, which stays
 * null when the key is absent.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReferredFriendsModel {

    @SerializedName("listElements")
    private List<FriendsInfo> listElements = null;

    public List<FriendsInfo> getListElements() {
        return listElements;
    }

    public void setListElements(List<FriendsInfo> listElements) {
        this.listElements = listElements;
    }

}
