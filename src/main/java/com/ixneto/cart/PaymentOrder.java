/*
 * Carries one payment order as a plain Gson data object. Each field is bound through
 * @SerializedName to a JSON key of the same spelling, and each is marked @Expose, so it is kept
 * even when Gson is built to skip unannotated fields. The getters and setters only read and assign
 * their field, with no checks, defaults or derived values. Totals, tax and discount amounts are
 * whatever the JSON or the caller supplied, and nothing here recomputes them. Every field has a
 * wrapper or reference type, so a key absent from the JSON leaves that field null.
 */
package com.ixneto.cart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class PaymentOrder {

    @SerializedName("autoSelectedPaymentMode")
    @Expose
    private String autoSelectedPaymentMode;

    @SerializedName("buyerEmail")
    @Expose
    private String buyerEmail;

    @SerializedName("buyerName")
    @Expose
    private String buyerName;

    @SerializedName("buyerPhone")
    @Expose
    private String buyerPhone;

    /**
     * A Boolean rather than boolean, so it has three states. A missing key leaves null, and
     * unboxing that null in a condition would throw a NullPointerException.
     */
    @SerializedName("couponAppliedOnEarnings")
    @Expose
    private Boolean couponAppliedOnEarnings;

    @SerializedName("couponCode")
    @Expose
    private String couponCode;

    @SerializedName("couponId")
    @Expose
    private Long couponId;

    /**
     * Stays null until Gson or setCustomerSuborders assigns a list, so callers must check for null
     * before iterating. An empty JSON array gives an empty list instead of null.
     */
    @SerializedName("customerSuborders")
    @Expose
    private List<CustomerSuborder> customerSuborders = null;

    /**
     * Money amounts are BigDecimal, so decimal values from the JSON keep their exact scale; for
     * example 12.50 stays 12.50 rather than becoming a binary double.
     */
    @SerializedName("gstTax")
    @Expose
    private BigDecimal gstTax;

    @SerializedName("onlinePaymentPartner")
    @Expose
    private String onlinePaymentPartner;

    @SerializedName("orderAddressId")
    @Expose
    private Long orderAddressId;

    @SerializedName("orderPaymentMode")
    @Expose
    private String orderPaymentMode;

    /**
     * Kept as an opaque String, and nothing here parses or checks its content.
     */
    @SerializedName("paytmAddMoneyPayload")
    @Expose
    private String paytmAddMoneyPayload;

    @SerializedName("totalCouponDiscountPrice")
    @Expose
    private BigDecimal totalCouponDiscountPrice;

    @SerializedName("totalSumWithTax")
    @Expose
    private BigDecimal totalSumWithTax;

    @SerializedName("walletCreditsAppliedAmount")
    @Expose
    private BigDecimal walletCreditsAppliedAmount;

    public String getAutoSelectedPaymentMode() {
        return autoSelectedPaymentMode;
    }

    public void setAutoSelectedPaymentMode(String autoSelectedPaymentMode) {
        this.autoSelectedPaymentMode = autoSelectedPaymentMode;
    }

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public void setBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public Boolean getCouponAppliedOnEarnings() {
        return couponAppliedOnEarnings;
    }

    public void setCouponAppliedOnEarnings(Boolean couponAppliedOnEarnings) {
        this.couponAppliedOnEarnings = couponAppliedOnEarnings;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public Long getCouponId() {
        return couponId;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by this
     * order.
     */
    public List<CustomerSuborder> getCustomerSuborders() {
        return customerSuborders;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getCustomerSuborders.
     */
    public void setCustomerSuborders(List<CustomerSuborder> customerSuborders) {
        this.customerSuborders = customerSuborders;
    }

    public BigDecimal getGstTax() {
        return gstTax;
    }

    public void setGstTax(BigDecimal gstTax) {
        this.gstTax = gstTax;
    }

    public String getOnlinePaymentPartner() {
        return onlinePaymentPartner;
    }

    public void setOnlinePaymentPartner(String onlinePaymentPartner) {
        this.onlinePaymentPartner = onlinePaymentPartner;
    }

    public Long getOrderAddressId() {
        return orderAddressId;
    }

    public void setOrderAddressId(Long orderAddressId) {
        this.orderAddressId = orderAddressId;
    }

    public String getOrderPaymentMode() {
        return orderPaymentMode;
    }

    public void setOrderPaymentMode(String orderPaymentMode) {
        this.orderPaymentMode = orderPaymentMode;
    }

    public String getPaytmAddMoneyPayload() {
        return paytmAddMoneyPayload;
    }

    public void setPaytmAddMoneyPayload(String paytmAddMoneyPayload) {
        this.paytmAddMoneyPayload = paytmAddMoneyPayload;
    }

    public BigDecimal getTotalCouponDiscountPrice() {
        return totalCouponDiscountPrice;
    }

    public void setTotalCouponDiscountPrice(BigDecimal totalCouponDiscountPrice) {
        this.totalCouponDiscountPrice = totalCouponDiscountPrice;
    }

    public BigDecimal getTotalSumWithTax() {
        return totalSumWithTax;
    }

    public void setTotalSumWithTax(BigDecimal totalSumWithTax) {
        this.totalSumWithTax = totalSumWithTax;
    }

    public BigDecimal getWalletCreditsAppliedAmount() {
        return walletCreditsAppliedAmount;
    }

    public void setWalletCreditsAppliedAmount(BigDecimal walletCreditsAppliedAmount) {
        this.walletCreditsAppliedAmount = walletCreditsAppliedAmount;
    }

}
