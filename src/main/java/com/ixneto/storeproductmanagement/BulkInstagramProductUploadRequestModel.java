/*
 * Wraps a list of Instagram product upload entries sent under the JSON key listElements, which is
 * the same key the normal bulk upload model uses.
 */
package com.ixneto.storeproductmanagement;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BulkInstagramProductUploadRequestModel {

    /**
     * Null until set, so the list is absent from Gson output by default.
     */
    @SerializedName("listElements")
    private List<InstagramProductUploadRequestEntity> InstagramProductUploadRequestEntity;

    public List<InstagramProductUploadRequestEntity> getInstagramProductUploadRequestEntity() {
        return InstagramProductUploadRequestEntity;
    }

    public void setInstagramProductUploadRequestEntity(List<InstagramProductUploadRequestEntity> instagramProductUploadRequestEntity) {
        InstagramProductUploadRequestEntity = instagramProductUploadRequestEntity;
    }
}
