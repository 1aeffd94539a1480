/*
 * Gathers the values needed to create a coupon and lets Gson serialize them as a JSON body, with
 * each field sent under the key in its annotation rather than its Java name. The primitive longs
 * are always written, with 0 as the unset value, while the boxed showOnWebstore and discountCap
 * can stay null.
 */
package com.ixneto.coupons;

import com.google.gson.annotations.SerializedName;

public class CouponCreationRequestModel {

    @SerializedName("couponId")
    private long couponId;

    /**
     * Sent as discountPercentage, the same key that the suggestions request and CouponDataModel
     * use, so only the Java field name differs.
     */
    @SerializedName("discountPercentage")
    private long couponDiscountPercentage;

    @SerializedName("startDate")
    private String couponStartDate;

    @SerializedName("endDate")
    private String couponEndDate;

    @SerializedName("storeId")
    private long storeId;

    @SerializedName("couponCode")
    private String couponCodeText;

    @SerializedName("minCartValue")
    private long minCartValue;

    /**
     * Boxed so it can be left unset; with Gson's default settings a null field is left out of the
     * JSON rather than sent as false.
     */
    @SerializedName("showOnWebstore")
    private Boolean showOnWebstore;

    /**
     * Nullable like showOnWebstore, so a missing cap can be told apart from a cap of 0.
     */
    @SerializedName("discountCap")
    private Long discountCap;

    @SerializedName("couponPaymentMode")
    private String couponPaymentMode;

    /**
     * Serialized here as numberOfTimesValid, unlike the transient count in
     * CouponCodeNameSuggestionsRequestModel, which Gson skips.
     */
    @SerializedName("numberOfTimesValid")
    private long numberOfTimesValidCount;

    public String getCouponCodeText() {
        return couponCodeText;
    }

    public long getCouponDiscountPercentage() {
        return couponDiscountPercentage;
    }

    public String getCouponEndDate() {
        return couponEndDate;
    }

    public long getCouponId() {
        return couponId;
    }

    public String getCouponPaymentMode() {
        return couponPaymentMode;
    }

    public String getCouponStartDate() {
        return couponStartDate;
    }

    public Long getDiscountCap() {
        return discountCap;
    }

    public long getMinCartValue() {
        return minCartValue;
    }

    public long getNumberOfTimesValidCount() {
        return numberOfTimesValidCount;
    }

    public Boolean getShowOnWebstore() {
        return showOnWebstore;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setCouponCodeText(String couponCodeText) {
        this.couponCodeText = couponCodeText;
    }

    public void setCouponDiscountPercentage(long couponDiscountPercentage) {
        this.couponDiscountPercentage = couponDiscountPercentage;
    }

    public void setCouponEndDate(String couponEndDate) {
        this.couponEndDate = couponEndDate;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setCouponPaymentMode(String couponPaymentMode) {
        this.couponPaymentMode = couponPaymentMode;
    }

    public void setCouponStartDate(String couponStartDate) {
        this.couponStartDate = couponStartDate;
    }

    public void setDiscountCap(Long discountCap) {
        this.discountCap = discountCap;
    }

    public void setMinCartValue(long minCartValue) {
        this.minCartValue = minCartValue;
    }

    public void setNumberOfTimesValidCount(long numberOfTimesValidCount) {
        this.numberOfTimesValidCount = numberOfTimesValidCount;
    }

    public void setShowOnWebstore(Boolean showOnWebstore) {
        this.showOnWebstore = showOnWebstore;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }
}
