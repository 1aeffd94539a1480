/*
 * Holds the JSON listElements array, mapped by Gson, as a list of ProductRequestCategory. The list
 * is null when the key is absent, unless setElements assigns one.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListCategoryRequestElements {
    @SerializedName("listElements")
    private List<ProductRequestCategory> elements;

    public List<ProductRequestCategory> getElements() {
        return elements;
    }

    public void setElements(List<ProductRequestCategory> elements) {
        this.elements = elements;
    }
}
