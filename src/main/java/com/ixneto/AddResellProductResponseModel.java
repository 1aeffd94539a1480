/*
 * Holds a parsed reply that pairs a list of AddProductResponseModel entries with one
 * uniqueShareLink string; both stay null when their keys are absent.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddResellProductResponseModel {

    /**
     * Gson parses each element with the key mapping of AddProductResponseModel.
     */
    @SerializedName("products")
    private List<AddProductResponseModel> products;

    @SerializedName("uniqueShareLink")
    private String uniqueShareLink;

    public List<AddProductResponseModel> getProducts() {
        return products;
    }

    public String getUniqueShareLink() {
        return uniqueShareLink;
    }

    public void setProducts(List<AddProductResponseModel> products) {
        this.products = products;
    }

    public void setUniqueShareLink(String uniqueShareLink) {
        this.uniqueShareLink = uniqueShareLink;
    }
}
