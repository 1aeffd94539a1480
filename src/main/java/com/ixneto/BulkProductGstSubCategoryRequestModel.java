/*
 * Assigns one gstSubcategoryId to a list of product ids for Gson output; the constructor sets both
 * values and the setters can replace them.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BulkProductGstSubCategoryRequestModel {

    @SerializedName("gstSubcategoryId")
    private long gstSubcategoryId;

    /**
     * The field name productIdsList differs from the JSON key productIdList; the list is stored as
     * passed, not copied.
     */
    @SerializedName("productIdList")
    private List<Long> productIdsList;

    public BulkProductGstSubCategoryRequestModel(long gstSubcategoryId, List<Long> productIdsList) {
        this.gstSubcategoryId = gstSubcategoryId;
        this.productIdsList = productIdsList;
    }

    public long getGstSubcategoryId() {
        return gstSubcategoryId;
    }

    public List<Long> getProductIdsList() {
        return productIdsList;
    }

    public void setGstSubcategoryId(long gstSubcategoryId) {
        this.gstSubcategoryId = gstSubcategoryId;
    }

    public void setProductIdsList(List<Long> productIdsList) {
        this.productIdsList = productIdsList;
    }
}
