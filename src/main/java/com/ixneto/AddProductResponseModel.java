/*
 * Holds one product's details as Gson maps them from JSON: ids, name, code, description, price,
 * image and product links, the cod and wholesale flags, and a list of variant entries. Each field
 * has one getter and one setter and no checks, so any value, including null in the object fields,
 * passes through unchanged.
 */
package com.ixneto;

import com.ixneto.productcustomer.ProductVariantEntity;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class AddProductResponseModel {

    @SerializedName("imageIds")
    private List<Long> imageIds;

    /**
     * The JSON key imageURL differs in case from the field name, and only the key decides which
     * value Gson puts here.
     */
    @SerializedName("imageURL")
    private String imageUrl;

    /**
     * The JSON key cod fills this field; its accessors are isCodAvailable and setCodAvailable.
     */
    @SerializedName("cod")
    private boolean isCodAvailable;

    @SerializedName("isWholesaleProduct")
    private boolean isWholesaleProduct;

    @SerializedName("productCode")
    private String productCode;

    /**
     * This setter sits among the field declarations, but where it sits has no effect on which JSON
     * key fills which field.
     */
    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    @SerializedName("productDescription")
    private String productDescription;

    /**
     * This is a primitive long, so an absent productId key leaves it at 0 rather than null.
     */
    @SerializedName("productId")
    private long productId;

    @SerializedName("productName")
    private String productName;

    /**
     * BigDecimal keeps the parsed price exact; unlike the primitive fields it stays null when the
     * key is missing.
     */
    @SerializedName("productPrice")
    private BigDecimal productPrice;

    /**
     * The JSON key productURL differs in case from the field name.
     */
    @SerializedName("productURL")
    private String productUrl;

    /**
     * Gson builds each element from the matching item of the productVariantBriefs JSON array.
     */
    @SerializedName("productVariantBriefs")
    private List<ProductVariantEntity> productVariantBriefs;

    public List<Long> getImageIds() {
        return imageIds;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public BigDecimal getProductPrice() {
        return productPrice;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public List<ProductVariantEntity> getProductVariantBriefs() {
        return productVariantBriefs;
    }

    public boolean isCodAvailable() {
        return isCodAvailable;
    }

    public boolean isWholesaleProduct() {
        return isWholesaleProduct;
    }

    public void setCodAvailable(boolean codAvailable) {
        isCodAvailable = codAvailable;
    }

    public void setImageIds(List<Long> imageIds) {
        this.imageIds = imageIds;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public void setProductVariantBriefs(List<ProductVariantEntity> productVariantBriefs) {
        this.productVariantBriefs = productVariantBriefs;
    }

    public void setWholesaleProduct(boolean wholesaleProduct) {
        isWholesaleProduct = wholesaleProduct;
    }
}
