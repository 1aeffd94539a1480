/*
 * Wraps the list of InstagramProductElements that Gson fills from the JSON key listElements; the
 * Parcel wrapper reads and writes the same field by name.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InstagramProduct {
    @SerializedName("listElements")
    private List<InstagramProductElements> listElements;

    public List<InstagramProductElements> getListElements() {
        return listElements;
    }

    public void setListElements(List<InstagramProductElements> listElements) {
        this.listElements = listElements;
    }
}
