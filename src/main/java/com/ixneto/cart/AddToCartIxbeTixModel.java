/*
 * Builds the request body for adding one product variant to the cart, with a retail margin and a
 * discount percentage; Gson writes each field under its annotated key.
 */
package com.ixneto.cart;

import com.google.gson.annotations.SerializedName;

/**
 * A Data Model class for JSON parsing
 */
public class AddToCartIxbeTixModel {
    @SerializedName("productId")
    private long productId;

    @SerializedName("productVariantId")
    private long productVariantId;

    @SerializedName("retailMargin")
    private long retailMargin;

    /**
     * Held as a long, so only whole-number percentages fit and a fractional value cannot be
     * stored.
     */
    @SerializedName("discountPercentage")
    private long discountPercentage;

    /**
     * The only constructor, so callers must supply all four values; the setters below let them be
     * changed before the object is serialized.
     */
    public AddToCartIxbeTixModel(long productId, long productVariantId, long retailMargin, long discountPercentage) {
        this.productId = productId;
        this.productVariantId = productVariantId;
        this.retailMargin = retailMargin;
        this.discountPercentage = discountPercentage;
    }

    public long getDiscountPercentage() {
        return discountPercentage;
    }

    public long getProductId() {
        return productId;
    }

    public long getProductVariantId() {
        return productVariantId;
    }

    public long getRetailMargin() {
        return retailMargin;
    }

    public void setDiscountPercentage(long discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductVariantId(long productVariantId) {
        this.productVariantId = productVariantId;
    }

    public void setRetailMargin(long retailMargin) {
        this.retailMargin = retailMargin;
    }
}
