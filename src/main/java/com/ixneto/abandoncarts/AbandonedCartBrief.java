/*
 * Holds one abandoned-cart summary that Gson parses, filling each field from the JSON key named in
 * its annotation. The class has only getters, so its values are fixed once parsing ends. Every
 * field is a boxed type or a String, and a key missing from the JSON leaves its field null, so
 * callers must check before unboxing.
 */
package com.ixneto.abandoncarts;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class AbandonedCartBrief {
    @SerializedName("cartId")
    private Long cartId;

    @SerializedName("cartTimestamp")
    private Long cartTimestamp;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("totalCartPrice")
    private BigDecimal totalCartPrice;

    @SerializedName("totalItems")
    private Long totalItems;

    @SerializedName("isAlreadyBuyer")
    private Boolean isAlreadyBuyer;

    @SerializedName("isWebPushNotificationSent")
    private Boolean isWebPushNotificationSent;

    @SerializedName("shareLink")
    private String shareLink;

    @SerializedName("shareSMSMessage")
    private String shareSMSMessage;

    /**
     * The JSON key here is shareWhatsappMessage, not shareMessage, so renaming the key breaks
     * parsing even though the field and getShareMessage keep their names.
     */
    @SerializedName("shareWhatsappMessage")
    private String shareMessage;

    /**
     * Returns the boxed flag as it is: null when isAlreadyBuyer was absent, so using it directly
     * in an if can throw NullPointerException.
     */
    public Boolean getAlreadyBuyer() {
        return isAlreadyBuyer;
    }

    public Long getCartId() {
        return cartId;
    }

    public Long getCartTimestamp() {
        return cartTimestamp;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public String getShareSMSMessage() {
        return shareSMSMessage;
    }

    public BigDecimal getTotalCartPrice() {
        return totalCartPrice;
    }

    public Long getTotalItems() {
        return totalItems;
    }

    public Boolean getWebPushNotificationSent() {
        return isWebPushNotificationSent;
    }

}
