/*
 * Bundles a product id, a retail margin and a discount percentage for Gson to write under the keys
 * shown. The constructor sets all three values and the setters can change them later.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class AddResellProductPayloadModel {

    @SerializedName("productId")
    private long productId;

    /**
     * The margin and the discount below are both long, so a fractional value such as 12.5 cannot
     * be held in either.
     */
    @SerializedName("retailMargin")
    private long retailMargin;

    @SerializedName("discountPercentage")
    private long discountPercentage;

    public AddResellProductPayloadModel(long productId, long retailMargin, long discountPercentage) {
        this.productId = productId;
        this.retailMargin = retailMargin;
        this.discountPercentage = discountPercentage;
    }

    public long getDiscountPercentage() {
        return discountPercentage;
    }

    public long getProductId() {
        return productId;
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

    public void setRetailMargin(long retailMargin) {
        this.retailMargin = retailMargin;
    }
}
