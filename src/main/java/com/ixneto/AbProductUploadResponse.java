/*
 * Wraps a list of Long values for Gson; the list stays null until the setter or the parser fills
 * it.
 */
package com.ixneto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AbProductUploadResponse {
    @Expose
    @SerializedName("")
    private List<Long> listElements = null;

    public List<Long> getListElements() {
        return listElements;
    }

    public void setListElements(List<Long> listElements) {
        this.listElements = listElements;
    }
}
