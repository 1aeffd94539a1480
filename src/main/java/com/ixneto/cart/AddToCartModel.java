/*
 * Names one cart line by product id, variant id and quantity, for Gson to write or read under the
 * cart-prefixed keys.
 */
package com.ixneto.cart;

import com.google.gson.annotations.SerializedName;

/**
 * A Data Model class for JSON parsing
 */
public class AddToCartModel {
    @SerializedName("cartProductId")
    private long cartProductId;

    @SerializedName("cartVariantId")
    private long cartVariantId;

    @SerializedName("cartQuantity")
    private long cartQuantity;

    /**
     * Leaves both ids and the quantity at 0; Gson can use this constructor when parsing, and any
     * key absent from the JSON then stays 0.
     */
    public AddToCartModel() {
    }

    /**
     * Sets every field at once; for example, (12, 3, 2) gives cartProductId 12, cartVariantId 3
     * and cartQuantity 2.
     */
    public AddToCartModel(long cartProductId, long cartVariantId, long cartQuantity) {
        this.cartProductId = cartProductId;
        this.cartVariantId = cartVariantId;
        this.cartQuantity = cartQuantity;
    }

    public long getCartProductId() {
        return cartProductId;
    }

    public long getCartQuantity() {
        return cartQuantity;
    }

    public long getCartVariantId() {
        return cartVariantId;
    }

    public void setCartProductId(long cartProductId) {
        this.cartProductId = cartProductId;
    }

    public void setCartQuantity(long cartQuantity) {
        this.cartQuantity = cartQuantity;
    }

    public void setCartVariantId(long cartVariantId) {
        this.cartVariantId = cartVariantId;
    }
}
