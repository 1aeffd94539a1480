/*
 * Holds one product line of an order: product and variant ids, store id, quantity, descriptive
 * strings, and BigDecimal prices and charges. Gson maps the fields through @SerializedName, and
 * OrderSuborderEntity$$Parcelable copies them by their Java names, so those names must not change
 * on one side only. The accessors only get or set their fields.
 */
package com.ixneto.orders;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderSuborderEntity {
    @SerializedName("codCharge")
    private BigDecimal codCharge;

    /**
     * The JSON key productDesc differs from the field name productDescription.
     */
    @SerializedName("productDesc")
    private String productDescription;

    @SerializedName("productName")
    private String productName;

    /**
     * A primitive long, so it reads as 0 when the JSON leaves it out; the id fields behave the
     * same way.
     */
    @SerializedName("quantity")
    private long quantity;

    @SerializedName("shippingCharge")
    private BigDecimal shippingCharge;

    @SerializedName("storeId")
    private long storeId;

    @SerializedName("suborderProductId")
    private long suborderProductId;

    @SerializedName("suborderProductVariantId")
    private long suborderProductVariantId;

    /**
     * The JSON key variantDesc differs from the field name variantDescription.
     */
    @SerializedName("variantDesc")
    private String variantDescription;

    /**
     * The JSON key variantPrice is stored in variantDiscountedPrice.
     */
    @SerializedName("variantPrice")
    private BigDecimal variantDiscountedPrice;

    /**
     * Here the JSON key and the field name match; BigDecimal keeps the exact decimal amount.
     */
    @SerializedName("variantOriginalPrice")
    private BigDecimal variantOriginalPrice;

    public BigDecimal getCodCharge() {
        return codCharge;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductName() {
        return productName;
    }

    public long getQuantity() {
        return quantity;
    }

    public BigDecimal getShippingCharge() {
        return shippingCharge;
    }

    public long getStoreId() {
        return storeId;
    }

    public long getSuborderProductId() {
        return suborderProductId;
    }

    public long getSuborderProductVariantId() {
        return suborderProductVariantId;
    }

    public String getVariantDescription() {
        return variantDescription;
    }

    public BigDecimal getVariantDiscountedPrice() {
        return variantDiscountedPrice;
    }

    public BigDecimal getVariantOriginalPrice() {
        return variantOriginalPrice;
    }

    public void setCodCharge(BigDecimal codCharge) {
        this.codCharge = codCharge;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public void setShippingCharge(BigDecimal shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setSuborderProductId(long suborderProductId) {
        this.suborderProductId = suborderProductId;
    }

    public void setSuborderProductVariantId(long suborderProductVariantId) {
        this.suborderProductVariantId = suborderProductVariantId;
    }

    public void setVariantDescription(String variantDescription) {
        this.variantDescription = variantDescription;
    }

    public void setVariantDiscountedPrice(BigDecimal variantDiscountedPrice) {
        this.variantDiscountedPrice = variantDiscountedPrice;
    }

    public void setVariantOriginalPrice(BigDecimal variantOriginalPrice) {
        this.variantOriginalPrice = variantOriginalPrice;
    }
}
