/*
 * Holds a list of AbProductUploadModel entries that Gson reads and writes under the key
 * listElements; the list is null until it is set or parsed.
 */
package com.ixneto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AbProductDetailUploadModal {
    @Expose
    @SerializedName("listElements")
    private List<AbProductUploadModel> listElements = null;

    public List<AbProductUploadModel> getListElements() {
        return listElements;
    }

    public void setListElements(List<AbProductUploadModel> listElements) {
        this.listElements = listElements;
    }
}
