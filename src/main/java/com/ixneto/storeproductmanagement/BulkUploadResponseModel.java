/*
 * Wraps the products a bulk upload created, read by Gson from the productEntityList key; with no
 * setter, Gson fills the list by reflection.
 */
package com.ixneto.storeproductmanagement;

import com.google.gson.annotations.SerializedName;
import com.ixneto.productcustomer.ProductEntity;

import java.util.List;

/**
 * The products a bulk or Instagram upload created; the upload callbacks check each one for
 * isProductApprovalRequired.
 */
public class BulkUploadResponseModel {

    @SerializedName("productEntityList")
    private List<ProductEntity> productEntityList;

    /**
     * Null rather than empty when the reply has no productEntityList key.
     */
    public List<ProductEntity> getProductEntityList() {
        return productEntityList;
    }
}
