/*
 * Holds one abandoned cart with its product lines, parsed by Gson; the cart totals arrive as their
 * own keys, and nothing here sums them from productDetails.
 */
package com.ixneto.abandoncarts;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class GetAbandonedCartProductsModel {

    @SerializedName("cartId")
    private Long cartId;

    @SerializedName("cartTimestamp")
    private Long cartTimestamp;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("totalCartPrice")
    private BigDecimal totalCartPrice;

    @SerializedName("totalItems")
    private Long totalItems;

    /**
     * Null, not empty, when the key is absent; getProductDetails returns this same list, so
     * changes made through it alter the model.
     */
    @SerializedName("productDetails")
    private List<AbandonedCartProductDetails> productDetails;

    public Long getCartId() {
        return cartId;
    }

    public Long getCartTimestamp() {
        return cartTimestamp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public BigDecimal getTotalCartPrice() {
        return totalCartPrice;
    }

    public Long getTotalItems() {
        return totalItems;
    }

    public List<AbandonedCartProductDetails> getProductDetails() {
        return productDetails;
    }
}
