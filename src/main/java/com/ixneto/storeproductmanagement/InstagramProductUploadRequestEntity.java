/*
 * Describes one product upload linked to an Instagram post: the post's id and comment plus the
 * product details. Because instagramId is a primitive long, an unset id serializes as 0 rather
 * than being left out.
 */
package com.ixneto.storeproductmanagement;

import com.google.gson.annotations.SerializedName;
import com.ixneto.productcustomer.ProductEntity;

public class InstagramProductUploadRequestEntity {
    @SerializedName("instagramId")
    private long instagramId;

    @SerializedName("postComment")
    private String postComment;

    @SerializedName("productDetails")
    private ProductEntity productDetails;

    public long getInstagramId() {
        return instagramId;
    }

    public String getPostComment() {
        return postComment;
    }

    public ProductEntity getProductDetails() {
        return productDetails;
    }

    public void setInstagramId(long instagramId) {
        this.instagramId = instagramId;
    }

    public void setPostComment(String postComment) {
        this.postComment = postComment;
    }

    public void setProductDetails(ProductEntity productDetails) {
        this.productDetails = productDetails;
    }

}
