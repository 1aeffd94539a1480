/*
 * Holds a variant's commission and wholesale price as BigDecimal values for Gson; no calculation
 * links the two.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class AddWholesalePriceModel {

    @SerializedName("variantCommission")
    private BigDecimal variantCommission;

    /**
     * The JSON key is variantWholesalePrice, while the field and its accessors use
     * variantWholesellingPrice; only the key matters for parsing.
     */
    @SerializedName("variantWholesalePrice")
    private BigDecimal variantWholesellingPrice;

    public BigDecimal getVariantCommission() {
        return variantCommission;
    }

    public BigDecimal getVariantWholesellingPrice() {
        return variantWholesellingPrice;
    }

    public void setVariantCommission(BigDecimal variantCommission) {
        this.variantCommission = variantCommission;
    }

    public void setVariantWholesellingPrice(BigDecimal variantWholesellingPrice) {
        this.variantWholesellingPrice = variantWholesellingPrice;
    }
}
