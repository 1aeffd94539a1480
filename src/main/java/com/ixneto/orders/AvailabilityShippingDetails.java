/*
 * Holds shipping availability data read from JSON (buyerPincode, paymentMode,
 * shop101ShippingAvailable and maxCodAmount) together with two values set locally. The two
 * transient fields are skipped by Gson and by the Parcelable wrapper. They exist only on the
 * instance where setShippingAvailableOverall and setShippingNotAvailableReasonCode were called, so
 * deserialized copies start at false and -1.
 */
package com.ixneto.orders;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class AvailabilityShippingDetails {

    @SerializedName("buyerPincode")
    private String buyerPincode;
    @SerializedName("paymentMode")
    private String paymentMode;
    @SerializedName("shop101ShippingAvailable")
    private String shop101ShippingAvailable;
    @SerializedName("maxCodAmount")
    private BigDecimal maxCodAmount;

    // Shipping available overall
    private transient boolean isShippingAvailableOverall = false;
    private transient int shippingNotAvailableReasonCode = -1; // If not available, the reason code can be got.

    public String getBuyerPincode() {
        return buyerPincode;
    }

    public BigDecimal getMaxCodAmount() {
        return maxCodAmount;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    /**
     * Returns -1 until setShippingNotAvailableReasonCode is called on this same instance, because
     * the value is neither parsed nor parcelled.
     */
    public int getShippingNotAvailableReasonCode() {
        return shippingNotAvailableReasonCode;
    }

    public String getShop101ShippingAvailable() {
        return shop101ShippingAvailable;
    }

    public boolean isShippingAvailableOverall() {
        return isShippingAvailableOverall;
    }

    public void setBuyerPincode(String buyerPincode) {
        this.buyerPincode = buyerPincode;
    }

    public void setMaxCodAmount(BigDecimal maxCodAmount) {
        this.maxCodAmount = maxCodAmount;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setShippingAvailableOverall(boolean shippingAvailableOverall) {
        isShippingAvailableOverall = shippingAvailableOverall;
    }

    public void setShippingNotAvailableReasonCode(int shippingNotAvailableReasonCode) {
        this.shippingNotAvailableReasonCode = shippingNotAvailableReasonCode;
    }

    public void setShop101ShippingAvailable(String shop101ShippingAvailable) {
        this.shop101ShippingAvailable = shop101ShippingAvailable;
    }
}
