/*
 * Wraps a list of product upload entries under the JSON key listElements, the same key the
 * Instagram bulk model uses.
 */
package com.ixneto.storeproductmanagement;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NormalProductsBulkUploadRequestModel {
    @SerializedName("listElements")
    private List<UploadProductRequestEntity> productRequestEntityList;

    public List<UploadProductRequestEntity> getProductRequestEntityList() {
        return productRequestEntityList;
    }

    public void setProductRequestEntityList(List<UploadProductRequestEntity> productRequestEntityList) {
        this.productRequestEntityList = productRequestEntityList;
    }
}
