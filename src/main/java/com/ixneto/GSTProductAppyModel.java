/*
 * Pairs a GST subcategory id with a product category id, and Gson reads and writes both under keys
 * of the same name.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class GSTProductAppyModel {
    /**
     * Both fields are primitive longs, so an absent key gives 0 rather than null.
     */
    @SerializedName("gstSubcategoryId")
    private long gstSubcategoryId;

    @SerializedName("productCategoryId")
    private long productCategoryId;

    public long getGstSubcategoryId() {
        return gstSubcategoryId;
    }

    public long getProductCategoryId() {
        return productCategoryId;
    }

    public void setGstSubcategoryId(long gstSubcategoryId) {
        this.gstSubcategoryId = gstSubcategoryId;
    }

    public void setProductCategoryId(long productCategoryId) {
        this.productCategoryId = productCategoryId;
    }
}
