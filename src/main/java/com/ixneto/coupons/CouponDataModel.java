/*
 * Describes one coupon as the app receives it. Gson fills the fields from the JSON keys named in
 * each annotation, and CouponDataModel$$Parcelable copies the same fields across a Parcel by
 * looking them up by their Java names. Renaming a field therefore has to be matched in the name
 * strings in that class, or its reflective get and set fail at runtime. Counts, ids, the creation
 * timestamp and the percentage are primitives that read as 0 or false when a key is absent, while
 * discountCap, minCartValue and showOnWebstore are boxed and stay null.
 */
package com.ixneto.coupons;

import com.ixneto.ShareTrackableMessage;

import com.google.gson.annotations.SerializedName;

public class CouponDataModel {

    @SerializedName("numberOfTimesValid")
    private long numberOfTimesValid;

    @SerializedName("numberOfTimesUsed")
    private long numberOfTimesUsed;

    @SerializedName("storeId")
    private long storeId;

    @SerializedName("couponId")
    private long couponId;

    @SerializedName("couponCreationTimestamp")
    private long couponCreationTimestamp;

    @SerializedName("discountPercentage")
    private long discountPercentage;

    /**
     * Plain long and separate from the nullable discountCap below; the two are parceled
     * independently, so setting one never changes the other.
     */
    @SerializedName("capAmount")
    private long capAmount;

    /**
     * Null when no cap is given; callers reading it into a long must check for null first, because
     * unboxing null throws NullPointerException.
     */
    @SerializedName("discountCap")
    private Long discountCap;

    /**
     * Also boxed; the parcel writes a -1 marker for null, or 1 followed by the value, so null
     * survives the round trip.
     */
    @SerializedName("minCartValue")
    private Long minCartValue;

    @SerializedName("couponCode")
    private String couponCodeText;

    /**
     * Kept as the raw text from the startDate key; nothing here parses or checks its format, and
     * the same holds for endDateText.
     */
    @SerializedName("startDate")
    private String startDateText;

    @SerializedName("endDate")
    private String endDateText;

    @SerializedName("couponStatus")
    private String couponStatus;

    /**
     * Nested object that must be Parcelable, because the parcel code writes it with
     * writeParcelable and casts it back to this type on read.
     */
    @SerializedName("shareTrackableMessage")
    private ShareTrackableMessage shareTrackableMessage;

    @SerializedName("couponImageUrl")
    private String couponImageUrl;

    @SerializedName("showOnWebstore")
    private Boolean showOnWebstore;

    @SerializedName("couponPaymentMode")
    private String couponPaymentMode;

    /**
     * Read from the isExpired key; the getter is isExpired and the setter is setExpired, so the
     * setter name drops the is prefix.
     */
    @SerializedName("isExpired")
    private boolean isExpired;

    public long getCapAmount() {
        return capAmount;
    }

    public String getCouponCodeText() {
        return couponCodeText;
    }

    public long getCouponCreationTimestamp() {
        return couponCreationTimestamp;
    }

    public long getCouponId() {
        return couponId;
    }

    public String getCouponImageUrl() {
        return couponImageUrl;
    }

    public String getCouponPaymentMode() {
        return couponPaymentMode;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public Long getDiscountCap() {
        return discountCap;
    }

    public long getDiscountPercentage() {
        return discountPercentage;
    }

    public String getEndDateText() {
        return endDateText;
    }

    public Long getMinCartValue() {
        return minCartValue;
    }

    public long getNumberOfTimesUsed() {
        return numberOfTimesUsed;
    }

    public long getNumberOfTimesValid() {
        return numberOfTimesValid;
    }

    public ShareTrackableMessage getShareTrackableMessage() {
        return shareTrackableMessage;
    }

    public Boolean getShowOnWebstore() {
        return showOnWebstore;
    }

    public String getStartDateText() {
        return startDateText;
    }

    public long getStoreId() {
        return storeId;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public void setCapAmount(long capAmount) {
        this.capAmount = capAmount;
    }

    public void setCouponCodeText(String couponCodeText) {
        this.couponCodeText = couponCodeText;
    }

    public void setCouponCreationTimestamp(long couponCreationTimestamp) {
        this.couponCreationTimestamp = couponCreationTimestamp;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setCouponImageUrl(String couponImageUrl) {
        this.couponImageUrl = couponImageUrl;
    }

    public void setCouponPaymentMode(String couponPaymentMode) {
        this.couponPaymentMode = couponPaymentMode;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setDiscountCap(Long discountCap) {
        this.discountCap = discountCap;
    }

    public void setDiscountPercentage(long discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public void setEndDateText(String endDateText) {
        this.endDateText = endDateText;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public void setMinCartValue(Long minCartValue) {
        this.minCartValue = minCartValue;
    }

    public void setNumberOfTimesUsed(long numberOfTimesUsed) {
        this.numberOfTimesUsed = numberOfTimesUsed;
    }

    public void setNumberOfTimesValid(long numberOfTimesValid) {
        this.numberOfTimesValid = numberOfTimesValid;
    }

    public void setShareTrackableMessage(ShareTrackableMessage shareTrackableMessage) {
        this.shareTrackableMessage = shareTrackableMessage;
    }

    public void setShowOnWebstore(Boolean showOnWebstore) {
        this.showOnWebstore = showOnWebstore;
    }

    public void setStartDateText(String startDateText) {
        this.startDateText = startDateText;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }
}
