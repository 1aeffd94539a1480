/*
 * Holds a list of collage names, which Gson reads from the JSON key "listElements".
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreCollageModel {

    @SerializedName("listElements")
    private List<String> collageNames;

    public StoreCollageModel() {
    }

    public List<String> getCollageNames() {
        return collageNames;
    }

    public void setCollageNames(List<String> collageNames) {
        this.collageNames = collageNames;
    }
}
