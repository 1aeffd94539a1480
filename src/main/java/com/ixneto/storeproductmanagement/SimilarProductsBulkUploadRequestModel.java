/*
 * Pairs the details of one product with a list of image ids, sent under the keys productDetails
 * and productImageIds. Both start as null, and a null value is left out of Gson output by default.
 */
package com.ixneto.storeproductmanagement;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SimilarProductsBulkUploadRequestModel {

    @SerializedName("productDetails")
    private UploadProductRequestEntity uploadProductRequestEntity;

    @SerializedName("productImageIds")
    private List<Long> productImageIdList;

    public List<Long> getProductImageIdList() {
        return productImageIdList;
    }

    public UploadProductRequestEntity getUploadProductRequestEntity() {
        return uploadProductRequestEntity;
    }

    public void setProductImageIdList(List<Long> productImageIdList) {
        this.productImageIdList = productImageIdList;
    }

    public void setUploadProductRequestEntity(UploadProductRequestEntity uploadProductRequestEntity) {
        this.uploadProductRequestEntity = uploadProductRequestEntity;
    }
}
