/*
 * Carries a list of Long values under the JSON key listElements; entries may be null, and its
 * Parcel wrapper keeps those nulls.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LongListWrapper {
    @SerializedName("listElements")
    private List<Long> listElements;

    public List<Long> getListElements() {
        return listElements;
    }

    public void setListElements(List<Long> listElements) {
        this.listElements = listElements;
    }
}
