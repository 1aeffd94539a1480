/*
 * Holds two ids that Gson parses, cartItemId and resellerProductId.
 */
package com.ixneto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartProductVariantAddedResponse {

    /**
     * These are boxed Long values, so a missing or null JSON value stays null, and unboxing it
     * into a long throws NullPointerException.
     */
    @Expose
    @SerializedName("cartItemId")
    private Long cartItemId;

    @Expose
    @SerializedName("resellerProductId")
    private Long resellerProductId;

    public Long getCartItemId() {
        return cartItemId;
    }

    public Long getResellerProductId() {
        return resellerProductId;
    }

    public void setCartItemId(Long cartItemId) {
        this.cartItemId = cartItemId;
    }

    public void setResellerProductId(Long resellerProductId) {
        this.resellerProductId = resellerProductId;
    }
}
