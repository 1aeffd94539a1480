/*
 * Holds a product record as mutable fields with plain getters and setters, each bound to a JSON
 * key of the same name through Gson's @SerializedName and @Expose. Every field is a wrapper or
 * reference type, so a key absent from the JSON leaves null rather than a zero.
 * Product$$Parcelable reads and writes these fields by their string names through reflection, so
 * renaming a field here needs the matching string changed there.
 */
package com.ixneto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixneto.catalogProducts.GstSubCategoryInfo;

import java.util.List;

/**
 * The implicit no-argument constructor is required, because Product$$Parcelable.read calls new
 * Product() and fills the fields afterwards.
 */
public class Product {

    @SerializedName("coverImageId")
    @Expose
    private Long coverImageId;
    @SerializedName("coverImageUrl")
    @Expose
    private String coverImageUrl;
    /**
     * This nested object is parceled separately by GstSubCategoryInfo$$Parcelable.
     */
    @SerializedName("gstSubCategoryInfo")
    @Expose
    private GstSubCategoryInfo gstSubCategoryInfo;
    @SerializedName("gstSubcategoryId")
    @Expose
    private Long gstSubcategoryId;
    /**
     * Both list fields start as null rather than empty, so callers of getImageIds and getImageUrls
     * must handle null. The parcel keeps null distinct from an empty list.
     */
    @SerializedName("imageIds")
    @Expose
    private List<Long> imageIds = null;
    @SerializedName("imageUrls")
    @Expose
    private List<String> imageUrls = null;
    /**
     * As a Boolean object it has three states: true, false, or null when the key was absent. The
     * parcel preserves all three.
     */
    @SerializedName("isSeoEnabled")
    @Expose
    private Boolean isSeoEnabled;
    @SerializedName("productCategoryId")
    @Expose
    private Long productCategoryId;
    @SerializedName("productCategoryName")
    @Expose
    private String productCategoryName;
    @SerializedName("productDescription")
    @Expose
    private String productDescription;
    @SerializedName("productId")
    @Expose
    private Long productId;
    @SerializedName("productName")
    @Expose
    private String productName;
    @SerializedName("productRank")
    @Expose
    private String productRank;
    @SerializedName("productStatus")
    @Expose
    private String productStatus;
    @SerializedName("storeId")
    @Expose
    private Long storeId;



    public Long getCoverImageId() {
        return coverImageId;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public GstSubCategoryInfo getGstSubCategoryInfo() {
        return gstSubCategoryInfo;
    }

    public Long getGstSubcategoryId() {
        return gstSubcategoryId;
    }

    public List<Long> getImageIds() {
        return imageIds;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * The result may be null, and unboxing it directly in a condition then throws
     * NullPointerException.
     */
    public Boolean getIsSeoEnabled() {
        return isSeoEnabled;
    }

    public Long getProductCategoryId() {
        return productCategoryId;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public Long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public Object getProductRank() {
        return productRank;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setCoverImageId(Long coverImageId) {
        this.coverImageId = coverImageId;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public void setGstSubCategoryInfo(GstSubCategoryInfo gstSubCategoryInfo) {
        this.gstSubCategoryInfo = gstSubCategoryInfo;
    }

    public void setGstSubcategoryId(Long gstSubcategoryId) {
        this.gstSubcategoryId = gstSubcategoryId;
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * through getImageIds.
     */
    public void setImageIds(List<Long> imageIds) {
        this.imageIds = imageIds;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }


    public void setIsSeoEnabled(Boolean isSeoEnabled) {
        this.isSeoEnabled = isSeoEnabled;
    }

    public void setProductCategoryId(Long productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductRank(String productRank) {
        this.productRank = productRank;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }
}
