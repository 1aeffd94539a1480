/*
 * Wraps one AbandonedCartProductDetails and forwards each getter to it on every call. The row
 * therefore shows whatever the wrapped product holds at the moment it is read.
 */
package com.ixneto.droppedoffbuyercart;

import com.ixneto.abandoncarts.AbandonedCartProductDetails;

import java.math.BigDecimal;

/**
 * One product row of a dropped-off buyer's cart, read from the cart's product details.
 */
public class DroppedOffBuyerCartAdapterDataModel {

    public final AbandonedCartProductDetails product;

    /**
     * Every getter dereferences product, so it must not be null.
     */
    public DroppedOffBuyerCartAdapterDataModel(AbandonedCartProductDetails product) {
        this.product = product;
    }

    public Long getProductId() {
        return product.getProductId();
    }

    public String getProductName() {
        return product.getProductName();
    }

    public String getImageUrl() {
        return product.getImageUrl();
    }

    /**
     * The name changes on the way out: the variant name here is the product's variant description.
     */
    public String getProductVariantName() {
        return product.getProductVariantDescription();
    }

    public BigDecimal getProductVariantPrice() {
        return product.getProductVariantPrice();
    }

    public BigDecimal getProductVariantOriginalPrice() {
        return product.getProductVariantOriginalPrice();
    }

    /** The quantity the buyer put in the cart. */
    public Long getProductQuantity() {
        return product.getCartVariantQuantity();
    }
}
