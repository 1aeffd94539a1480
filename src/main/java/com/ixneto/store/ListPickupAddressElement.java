/*
 * Holds the JSON listElements array, mapped by Gson, as a list of PickupAddress. The list is null
 * if the key is absent, unless it is set through setElements.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListPickupAddressElement {
    @SerializedName("listElements")
    private List<PickupAddress> elements;

    public List<PickupAddress> getElements() {
        return elements;
    }

    public void setElements(List<PickupAddress> elements) {
        this.elements = elements;
    }
}
