/*
 * Holds one product entry of a reseller feed as read from JSON by Gson, keyed by the
 * @SerializedName names. The feed response holds a list of these. Money amounts are BigDecimal,
 * and an object can also be filled through its setters.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ResellerFeedDataModel {
    private long cartItemId;
    /**
     * BigDecimal keeps the exact decimal amount from the JSON. It stays null when the key is
     * absent.
     */
    @SerializedName("codChargeForGSTCalculation")
    private BigDecimal codChargeForGSTCalculation;
    /**
     * The JSON key "cod" fills this flag. No setter exists, so only deserialization or the default
     * false sets it.
     */
    @SerializedName("cod")
    private boolean isCodAvailable;
    /**
     * The JSON key "isMinimumPriceAssured" fills this field, not a key named after the field.
     * isSelected and setSelected read and change the same value.
     */
    @SerializedName("isMinimumPriceAssured")
    private boolean isSelected;
    @SerializedName("productDescription")
    private String productDescription;
    @SerializedName("productId")
    private long productId;
    @SerializedName("productName")
    private String productName;
    /**
     * Boxed Long, so a missing or null variant stays null rather than 0. Callers unboxing it must
     * check for null first.
     */
    @SerializedName("productVariantId")
    private Long productVariantId;
    /**
     * Same handling as the COD charge above: an exact decimal, null when the JSON omits it.
     */
    @SerializedName("shippingChargeForGSTCalculation")
    private BigDecimal shippingChargeForGSTCalculation;
    @SerializedName("storeId")
    private long storeId;
    @SerializedName("storeName")
    private String storeName;
    @SerializedName("wholesalePrice")
    private BigDecimal wholesalePrice;

    public long getCartItemId() {
        return cartItemId;
    }

    public boolean isCodAvailable() {
        return isCodAvailable;
    }

    public BigDecimal getCodChargeForGSTCalculation() {
        return codChargeForGSTCalculation;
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

    public Long getProductVariantId() {
        return productVariantId;
    }

    public BigDecimal getShippingChargeForGSTCalculation() {
        return shippingChargeForGSTCalculation;
    }
    public long getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public BigDecimal getWholesalePrice() {
        return wholesalePrice;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCartItemId(long cartItemId) {
        this.cartItemId = cartItemId;
    }

    public void setCodChargeForGSTCalculation(BigDecimal codChargeForGSTCalculation) {
        this.codChargeForGSTCalculation = codChargeForGSTCalculation;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductVariantId(Long productVariantId) {
        this.productVariantId = productVariantId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShippingChargeForGSTCalculation(BigDecimal shippingChargeForGSTCalculation) {
        this.shippingChargeForGSTCalculation = shippingChargeForGSTCalculation;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setWholesalePrice(BigDecimal wholesalePrice) {
        this.wholesalePrice = wholesalePrice;
    }
}
