/*
 * Adds a cart item id and a reseller product id to the fields of SuccessResponse, and Gson reads
 * both from JSON keys of the same name.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class FeedCartSuccessResponse extends SuccessResponse{

    /**
     * This is a boxed Long, so it stays null rather than 0 when the key is missing.
     */
    @SerializedName("cartItemId")
    private Long cartItemId;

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
