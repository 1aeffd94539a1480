/*
 * Gson fills every field from the reply, and the setters let the confirmation flows copy values in
 * by hand. Primitive fields (userId, storeId and the three flags) read 0 or false when the reply
 * omits them. Object fields read null in that case. No getter or setter does more than read or
 * assign its one field.
 */
package com.ixneto.signup;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the session returned by sign-in, OTP verification and registration. The OTP
 * confirmation flows also build one by hand from the confirmation reply so the same session code
 * can store it.
 */
public class SignUpResponseModel {
    /**
     * Null when the reply omits it, so code that stores the session should check for null before
     * relying on it.
     */
    @SerializedName("authToken")
    private String authToken;
    /**
     * A hand-built session that never calls setUserId carries user id 0, the same as a reply
     * without userId.
     */
    @SerializedName("userId")
    private long userId;
    /**
     * Same default as userId: 0 when neither the reply nor a setter supplies it.
     */
    @SerializedName("storeId")
    private long storeId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("userEmail")
    private String userEmail;
    @SerializedName("userPhone")
    private String userPhone;
    @SerializedName("userPasswordHash")
    private String userPasswordHash;
    @SerializedName("storeHandle")
    private String storeHandle;
    @SerializedName("customDomainUrl")
    private String customDomainUrl;
    @SerializedName("domain")
    private String domain;
    /**
     * Null, not an empty list, when the reply has no favourites, so check for null before
     * iterating.
     */
    @SerializedName("favoriteStoreList")
    private List<Long> favoriteStoreList;
    /**
     * Primitive, so a reply without guestUser reads as false.
     */
    @SerializedName("guestUser")
    private boolean guestUser;
    @SerializedName("isStoreBanned")
    private boolean isStoreBanned;
    /**
     * Read through getIsUserANewSeller; false when the key is missing.
     */
    @SerializedName("isUserANewSeller")
    private boolean isUserANewSeller;
    @SerializedName("status")
    private String status;
    /**
     * Kept as the raw string the server sends; this class does not split or parse it.
     */
    @SerializedName("sellerABKeys")
    private String sellerABKeys;
    /**
     * Kept as the raw code string and not validated here.
     */
    @SerializedName("localeCode")
    private String localeCode;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserPasswordHash(String userPasswordHash) {
        this.userPasswordHash = userPasswordHash;
    }

    public void setStoreHandle(String storeHandle) {
        this.storeHandle = storeHandle;
    }

    public String getCustomDomainUrl() {
        return customDomainUrl;
    }

    public void setCustomDomainUrl(String customDomainUrl) {
        this.customDomainUrl = customDomainUrl;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public List<Long> getFavoriteStoreList() {
        return favoriteStoreList;
    }

    public void setFavoriteStoreList(List<Long> favoriteStoreList) {
        this.favoriteStoreList = favoriteStoreList;
    }

    public void setGuestUser(boolean guestUser) {
        this.guestUser = guestUser;
    }

    public boolean isStoreBanned() {
        return isStoreBanned;
    }

    public void setStoreBanned(boolean storeBanned) {
        isStoreBanned = storeBanned;
    }

    public boolean getIsUserANewSeller() {
        return isUserANewSeller;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSellerABKeys() {
        return sellerABKeys;
    }

    public void setSellerABKeys(String sellerABKeys) {
        this.sellerABKeys = sellerABKeys;
    }

    public String getLocaleCode() {
        return localeCode;
    }

    public void setLocaleCode(String localeCode) {
        this.localeCode = localeCode;
    }
}
