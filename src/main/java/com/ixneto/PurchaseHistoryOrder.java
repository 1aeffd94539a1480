/*
 * Holds one purchase-history order as Gson maps it from JSON, and PurchaseHistoryOrder$$Parcelable
 * copies these same fields into and out of a Parcel by their Java names. The JSON key and the Java
 * field name are independent. Changing a @SerializedName value only affects Gson, while renaming a
 * field also requires the name strings in the parcel wrapper to change.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;
import com.ixneto.orders.Order;

import java.math.BigDecimal;
import java.util.List;

/**
 * Purchase history data model to reproduce purchase history
 */
public class PurchaseHistoryOrder {

    @SerializedName(value = "orderStatus")
    private String orderStatus;

    @SerializedName(value = "orderTimestamp")
    private String orderTimestamp;

    /**
     * This is a primitive, so an order whose JSON lacks orderId keeps 0 rather than null.
     */
    @SerializedName(value = "orderId")
    private long orderId;

    /**
     * Filled from the JSON key orderPaymentMode, not paymentMethod.
     */
    @SerializedName("orderPaymentMode")
    private String paymentMethod;

    /**
     * Filled from purchaseHistorySuborders. It stays null when the key is absent, and the parcel
     * wrapper keeps it null rather than turning it into an empty list.
     */
    @SerializedName(value = "purchaseHistorySuborders")
    private List<SubOrderDetailEntity> subOrderDetails;

    @SerializedName(value = "totalCouponDiscount")
    private BigDecimal totalCouponDiscountValue;

    @SerializedName(value = "orderTotalAmount")
    private BigDecimal orderTotalAmount;

    /**
     * Defaults to false when the key is missing.
     */
    @SerializedName(value = "multipleStatus")
    private boolean multipleStatus;

    @SerializedName(value = "paytmNumber")
    private String paytmNumber;

    @SerializedName(value = "orderDetails")
    private Order orderDetails;

    /**
     * Mapped from the JSON key couponCode.
     */
    @SerializedName(value = "couponCode")
    private String couponCodeText;

    @SerializedName(value = "thumbnailUrl")
    private String thumbnailUrl;

    public BigDecimal getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public void setOrderTotalAmount(BigDecimal orderTotalAmount) {
        this.orderTotalAmount = orderTotalAmount;
    }

    public String getCouponCodeText() {
        return couponCodeText;
    }

    public void setCouponCodeText(String couponCodeText) {
        this.couponCodeText = couponCodeText;
    }

    public Order getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(Order orderDetails) {
        this.orderDetails = orderDetails;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this order.
     */
    public List<SubOrderDetailEntity> getSubOrderDetails() {
        return subOrderDetails;
    }

    public void setSubOrderDetails(List<SubOrderDetailEntity> subOrderDetails) {
        this.subOrderDetails = subOrderDetails;
    }

    public String getOrderTimestamp() {
        return orderTimestamp;
    }

    public void setOrderTimestamp(String orderTimestamp) {
        this.orderTimestamp = orderTimestamp;
    }

    public BigDecimal getTotalCouponDiscountValue() {
        return totalCouponDiscountValue;
    }

    public void setTotalCouponDiscountValue(BigDecimal totalCouponDiscountValue) {
        this.totalCouponDiscountValue = totalCouponDiscountValue;
    }

    public boolean isMultipleStatus() {
        return multipleStatus;
    }

    public void setMultipleStatus(boolean multipleStatus) {
        this.multipleStatus = multipleStatus;
    }

    public String getPaytmNumber() {
        return paytmNumber;
    }

    public void setPaytmNumber(String paytmNumber) {
        this.paytmNumber = paytmNumber;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
