/*
 * Describes one product to upload: its category, tax subcategory, name, description, images and
 * variants. Several Java names differ from their JSON keys, such as imageIdList sent as imageIds
 * and productVariantEntityList sent as productVariants, so renaming a field never changes the wire
 * format. The id and count fields are primitive longs, so an unset value serializes as 0, while
 * unset lists and strings stay null.
 */
package com.ixneto.storeproductmanagement;

import com.google.gson.annotations.SerializedName;
import com.ixneto.productcustomer.ProductVariantEntity;

import java.util.List;

public class UploadProductRequestEntity {
    @SerializedName("productCategoryId")
    private long productCategoryId;

    @SerializedName("gstSubcategoryId")
    private long gstSubcategoryId;

    @SerializedName("productDescription")
    private String productDescription;

    /**
     * Stored independently of imageIdList; nothing here derives the count from the list size, so
     * callers must set both, e.g. three ids with a count of 3.
     */
    @SerializedName("imageCount")
    private long imageCount;

    @SerializedName("imageIds")
    private List<Long> imageIdList;

    /**
     * A plain id with no check here that it appears in imageIdList.
     */
    @SerializedName("coverImageId")
    private long coverImageId;

    @SerializedName("productName")
    private String productName;

    @SerializedName("productVariants")
    private List<ProductVariantEntity> productVariantEntityList;

    public long getCoverImageId() {
        return coverImageId;
    }

    public long getGstSubcategoryId() {
        return gstSubcategoryId;
    }

    public long getImageCount() {
        return imageCount;
    }

    public List<Long> getImageIdList() {
        return imageIdList;
    }

    public long getProductCategoryId() {
        return productCategoryId;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductName() {
        return productName;
    }

    public List<ProductVariantEntity> getProductVariantEntityList() {
        return productVariantEntityList;
    }

    public void setCoverImageId(long coverImageId) {
        this.coverImageId = coverImageId;
    }

    public void setGstSubcategoryId(long gstSubcategoryId) {
        this.gstSubcategoryId = gstSubcategoryId;
    }

    public void setImageCount(long imageCount) {
        this.imageCount = imageCount;
    }

    public void setImageIdList(List<Long> imageIdList) {
        this.imageIdList = imageIdList;
    }

    public void setProductCategoryId(long productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductVariantEntityList(List<ProductVariantEntity> productVariantEntityList) {
        this.productVariantEntityList = productVariantEntityList;
    }
}
