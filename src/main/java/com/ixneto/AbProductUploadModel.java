/*
 * Gson model with one exposed, serialized key per field and plain getters and setters. Boxed types
 * leave any value that is never set null, and Gson omits null fields unless it is told to
 * serialize nulls.
 */
package com.ixneto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * One product of a product upload (AbProductDetailUploadModal's listElements): the uploaded image
 * it is made from, its name, price, discount and GST sub-category; productId is 0 for a new
 * product.
 */
public class AbProductUploadModel {
    @Expose
    @SerializedName("productId")
    private Long productId;
    /**
     * Only the image's id travels in this model, not its data.
     */
    @Expose
    @SerializedName("imageId")
    private Long imageId;
    @Expose
    @SerializedName("productName")
    private String productName;
    /**
     * BigDecimal keeps a price such as 199.99 exact, without binary floating-point rounding.
     */
    @Expose
    @SerializedName("productPrice")
    private BigDecimal productPrice;
    /**
     * A percentage held as given; nothing here applies it to the price.
     */
    @Expose
    @SerializedName("discountPercentage")
    private BigDecimal discountPercentage;
    /**
     * Links the product to its GST sub-category by id only.
     */
    @Expose
    @SerializedName("gstSubcategoryId")
    private Long gstSubcategoryId;

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getImageId() {
        return imageId;
    }

    public void setImageId(Long imageId) {
        this.imageId = imageId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
    }

    public BigDecimal getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(BigDecimal discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public Long getGstSubcategoryId() {
        return gstSubcategoryId;
    }

    public void setGstSubcategoryId(Long gstSubcategoryId) {
        this.gstSubcategoryId = gstSubcategoryId;
    }
}
