/*
 * Carries one product variant's wholesale figures, as Gson maps them from JSON: the variant id, a
 * wholesale cost price, a margin and a discount percentage. It has one all-fields constructor and
 * plain accessors. The amounts are BigDecimal, so decimal values are kept exactly rather than
 * rounded to binary doubles.
 */
package com.ixneto.productcustomer;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class WholesaleProductVariantEntity {

    @SerializedName("productVariantId")
    private Long productVariantId;
    @SerializedName("productVariantWholesaleCostPrice")
    private BigDecimal productVariantWholesaleCostPrice;
    /**
     * The annotation, not the field name, decides which JSON value lands here: the key is
     * productVariantResellerMargin, while the field and its accessors say
     * productVariantSellerMargin.
     */
    @SerializedName("productVariantResellerMargin")
    private BigDecimal productVariantSellerMargin;
    @SerializedName("discountPercentage")
    private long discountPercentage;

    /**
     * Stores all four values as given with no checks, so a null id or amount is kept as null.
     */
    public WholesaleProductVariantEntity(Long productVariantId, BigDecimal productVariantWholesaleCostPrice, BigDecimal productVariantSellerMargin, long discountPercentage) {
        this.productVariantId = productVariantId;
        this.productVariantWholesaleCostPrice = productVariantWholesaleCostPrice;
        this.productVariantSellerMargin = productVariantSellerMargin;
        this.discountPercentage = discountPercentage;
    }

    public long getDiscountPercentage() {
        return discountPercentage;
    }

    public Long getProductVariantId() {
        return productVariantId;
    }

    public BigDecimal getProductVariantSellerMargin() {
        return productVariantSellerMargin;
    }

    public BigDecimal getProductVariantWholesaleCostPrice() {
        return productVariantWholesaleCostPrice;
    }

    public void setDiscountPercentage(long discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public void setProductVariantId(Long productVariantId) {
        this.productVariantId = productVariantId;
    }

    public void setProductVariantSellerMargin(BigDecimal productVariantSellerMargin) {
        this.productVariantSellerMargin = productVariantSellerMargin;
    }

    public void setProductVariantWholesaleCostPrice(BigDecimal productVariantWholesaleCostPrice) {
        this.productVariantWholesaleCostPrice = productVariantWholesaleCostPrice;
    }
}
