/*
 * Wraps a JSON list of category strings that Gson reads.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NonReturnableCategories {

    /**
     * The JSON key is listElements, not the field name; the list is null when that key is absent.
     */
    @SerializedName("listElements")
    private List<String> nonReturnableCategories;

    public List<String> getNonReturnableCategories() {
        return this.nonReturnableCategories;
    }

    public void setNonReturnableCategories(List<String> nonReturnableCategories) {
        this.nonReturnableCategories = nonReturnableCategories;
    }
}
