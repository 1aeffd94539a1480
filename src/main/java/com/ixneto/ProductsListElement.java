/*
 * Wraps a list of StoreProductDetail entries read from the JSON key listElements. The list stays
 * null until it is set or parsed.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;
import com.ixneto.productcustomer.StoreProductDetail;

import java.util.List;

public class ProductsListElement {

    public void setListElements(List<StoreProductDetail> listElements) {
        this.listElements = listElements;
    }

    public List<StoreProductDetail> getListElements() {

        return listElements;
    }

    @SerializedName("listElements")
    private List<StoreProductDetail> listElements;
}
