/*
 * Carries buyerPincode and paymentMode as strings, mapped to JSON keys by Gson's @SerializedName;
 * its Parcelable wrapper copies the same two fields.
 */
package com.ixneto.orders;

import com.google.gson.annotations.SerializedName;

public class AvailabilityShipping {

    @SerializedName("buyerPincode")
    private String buyerPincode;
    @SerializedName("paymentMode")
    private String paymentMode;

    public String getBuyerPincode() {
        return buyerPincode;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setBuyerPincode(String buyerPincode) {
        this.buyerPincode = buyerPincode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }
}
