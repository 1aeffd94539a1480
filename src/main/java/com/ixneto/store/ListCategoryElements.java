/*
 * Holds the JSON listElements array, mapped by Gson, as a list of ProductCategory. The list stays
 * null if the key is absent.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListCategoryElements {

    @SerializedName("listElements")
    private List<ProductCategory> elements;

    public List<ProductCategory> getElements() {
        return elements;
    }

    public void setElements(List<ProductCategory> elements) {
        this.elements = elements;
    }
}
