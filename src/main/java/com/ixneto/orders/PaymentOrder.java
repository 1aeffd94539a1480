/*
 * Holds payment data as plain strings, a BigDecimal total and a long orderId, each with a getter
 * and a setter. Each field is marked @Expose and has no @SerializedName, so Gson uses the Java
 * field name as the JSON key, for example fUrl and sUrl. @Expose only has an effect when the Gson
 * instance excludes fields that lack it. No parcel wrapper is shown for this class.
 */
package com.ixneto.orders;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;

public class PaymentOrder {

    @Expose
    private String fUrl;

    @Expose
    private String deviceId;

    @Expose
    private String hash;

    @Expose
    private String merchantId;

    /**
     * BigDecimal keeps the amount exact; it stays null until set.
     */
    @Expose
    private BigDecimal totalAmount;

    @Expose
    private String postUrlData;

    /**
     * Primitive long, so it defaults to 0 and is never null.
     */
    @Expose
    private long orderId;

    @Expose
    private String sUrl;

    public String getDeviceId() {
        return deviceId;
    }

    public String getFUrl() {
        return fUrl;
    }

    public String getHash() {
        return hash;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getPostUrlData() {
        return postUrlData;
    }

    public String getSUrl() {
        return sUrl;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFUrl(String fUrl) {
        this.fUrl = fUrl;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setPostUrlData(String postUrlData) {
        this.postUrlData = postUrlData;
    }

    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }
}
