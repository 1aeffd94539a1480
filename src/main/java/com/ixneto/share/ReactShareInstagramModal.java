/*
 * Pairs a share type string with a list of product details, both read and written by Gson.
 */
package com.ixneto.share;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReactShareInstagramModal {

    /**
     * The JSON key is "products" although the field is named product, so renaming the field keeps
     * the wire format.
     */
    @Expose
    @SerializedName("products")
    private List<ReactSingleProductDetailsModel> product;

    @Expose
    @SerializedName("shareType")
    private String shareType;

    public List<ReactSingleProductDetailsModel> getProduct() {
        return product;
    }

    public String getShareType() {
        return shareType;
    }

    public void setProduct(List<ReactSingleProductDetailsModel> product) {
        this.product = product;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

}
