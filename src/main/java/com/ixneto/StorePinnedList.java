package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper for the "listElements" array of ids; the list is null when the key is missing.
 */
public class StorePinnedList {
    @SerializedName("listElements")
    private List<Long> listElements;

    public List<Long> getListElements() {
        return listElements;
    }

    public void setListElements(List<Long> listElements) {
        this.listElements = listElements;
    }
}
