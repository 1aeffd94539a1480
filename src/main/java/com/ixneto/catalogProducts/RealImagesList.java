/*
 * Holds one image entry along with its product and review details, filled either by Gson from JSON
 * or by RealImagesList$$Parcelable from a Parcel. Each field maps to a JSON key spelled the same
 * as the field, and @Expose only matters when the Gson instance is set to skip fields that lack
 * it. The boxed types allow every value to be absent: a missing JSON key or a null marker in a
 * Parcel leaves the field null.
 */
package com.ixneto.catalogProducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * RealImagesList$$Parcelable.read calls the implicit no-argument constructor before setting fields
 * by reflection, so adding a constructor with parameters also requires an explicit no-argument
 * one.
 */
public class RealImagesList {

    /**
     * Null when the key is missing, so unboxing getImageAdditionTime() into a long throws
     * NullPointerException for such entries.
     */
    @SerializedName("imageAdditionTime")
    @Expose
    private Long imageAdditionTime;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("productCode")
    @Expose
    private String productCode;
    @SerializedName("productId")
    @Expose
    private Long productId;
    @SerializedName("productName")
    @Expose
    private String productName;
    @SerializedName("reviewComment")
    @Expose
    private String reviewComment;
    /**
     * Integer rather than int, so a missing rating stays null instead of becoming 0.
     */
    @SerializedName("reviewRating")
    @Expose
    private Integer reviewRating;
    @SerializedName("reviewerName")
    @Expose
    private String reviewerName;
    @SerializedName("thumbnailUrl")
    @Expose
    private String thumbnailUrl;

    public Long getImageAdditionTime() {
        return imageAdditionTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getProductCode() {
        return productCode;
    }

    public Long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getReviewComment() {
        return reviewComment;
    }

    public Integer getReviewRating() {
        return reviewRating;
    }

    public String getReviewerName() {
        return reviewerName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setImageAdditionTime(Long imageAdditionTime) {
        this.imageAdditionTime = imageAdditionTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setReviewComment(String reviewComment) {
        this.reviewComment = reviewComment;
    }

    public void setReviewRating(Integer reviewRating) {
        this.reviewRating = reviewRating;
    }

    public void setReviewerName(String reviewerName) {
        this.reviewerName = reviewerName;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
