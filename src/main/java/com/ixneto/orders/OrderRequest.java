/*
 * Carries one order submission: buyer contact strings, payment mode and partner, a delivery
 * address id, coupon code and id, BigDecimal totals and tax, and a list of per-product suborders.
 * Gson maps each field to a JSON key through @SerializedName. OrderRequest$$Parcelable reads and
 * writes the same fields by their Java names through reflection, so field names and types here
 * must stay in step with it. Every accessor only gets or sets its field, with no checks or
 * copying.
 */
package com.ixneto.orders;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class OrderRequest {
    @SerializedName("buyerEmail")
    private String buyerEmail;

    @SerializedName("buyerName")
    private String buyerName;

    @SerializedName("buyerPhone")
    private String buyerPhone;

    /**
     * The JSON key is couponCode while the field is couponCodeTextString; the parcel code refers
     * to the field name.
     */
    @SerializedName("couponCode")
    private String couponCodeTextString;

    /**
     * Primitive, so it defaults to 0 and is never null; orderAddressId behaves the same way.
     */
    @SerializedName("couponId")
    private long couponId;

    /**
     * May be null, which the parcel format keeps apart from an empty list.
     */
    @SerializedName("customerSuborders")
    private List<OrderSuborderEntity> customerSuborders;

    /**
     * The BigDecimal fields keep exact decimal values and stay null until set or filled by Gson.
     */
    @SerializedName("gstTax")
    private BigDecimal gstTax;

    @SerializedName("onlinePaymentPartner")
    private String onlinePaymentPartner;

    @SerializedName("orderAddressId")
    private long orderAddressId;

    @SerializedName("orderPaymentMode")
    private String orderPaymentMode;

    @SerializedName("totalCouponDiscountPrice")
    private BigDecimal totalCouponDiscountPrice;

    @SerializedName("totalSumWithTax")
    private BigDecimal totalSumWithTax;

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public String getCouponCodeTextString() {
        return couponCodeTextString;
    }

    public long getCouponId() {
        return couponId;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this request.
     */
    public List<OrderSuborderEntity> getCustomerSuborders() {
        return customerSuborders;
    }

    public BigDecimal getGstTax() {
        return gstTax;
    }

    public String getOnlinePaymentPartner() {
        return onlinePaymentPartner;
    }

    public long getOrderAddressId() {
        return orderAddressId;
    }

    public String getOrderPaymentMode() {
        return orderPaymentMode;
    }

    public BigDecimal getTotalCouponDiscountPrice() {
        return totalCouponDiscountPrice;
    }

    public BigDecimal getTotalSumWithTax() {
        return totalSumWithTax;
    }

    public void setBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public void setCouponCodeTextString(String couponCodeTextString) {
        this.couponCodeTextString = couponCodeTextString;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    /**
     * Stores the caller's list by reference; later changes to that list show up here.
     */
    public void setCustomerSuborders(List<OrderSuborderEntity> customerSuborders) {
        this.customerSuborders = customerSuborders;
    }

    public void setGstTax(BigDecimal gstTax) {
        this.gstTax = gstTax;
    }

    public void setOnlinePaymentPartner(String onlinePaymentPartner) {
        this.onlinePaymentPartner = onlinePaymentPartner;
    }

    public void setOrderAddressId(long orderAddressId) {
        this.orderAddressId = orderAddressId;
    }

    public void setOrderPaymentMode(String orderPaymentMode) {
        this.orderPaymentMode = orderPaymentMode;
    }

    public void setTotalCouponDiscountPrice(BigDecimal totalCouponDiscountPrice) {
        this.totalCouponDiscountPrice = totalCouponDiscountPrice;
    }

    public void setTotalSumWithTax(BigDecimal totalSumWithTax) {
        this.totalSumWithTax = totalSumWithTax;
    }
}
