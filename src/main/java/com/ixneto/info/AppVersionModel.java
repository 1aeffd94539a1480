/*
 * Holds the app version and the remote feature switches that Gson fills from a JSON response. Each
 * field is tied to its key by @SerializedName, so the Java name can differ from the key, as with
 * imageSearchEnabled and isImageSearchEnabled. When a key is absent, the primitive boolean
 * switches read as false, while the Boolean eligibility flag and the String and List fields stay
 * null. A few accessor pairs break the usual naming: shouldShowReferralScreen goes with
 * setShouldShowReferralScreen, and toShowFeedCoachMark goes with showFeedCoachMark.
 */
package com.ixneto.info;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppVersionModel {

    /**
     * This is the only public field here, so it can be read or changed without getVersion and
     * setVersion.
     */
    @SerializedName("version")
    public String version;
    @SerializedName("lowestRecommendedVersion")
    private String lowestRecommendedVersion;
    @SerializedName("appUpdateType")
    private String appUpdateType;
    /**
     * Because this is boxed, null is distinct from false. Unboxing a null result of
     * getIsEligibleForAppUpdate into a boolean throws a NullPointerException.
     */
    @SerializedName("isEligibleForAppUpdate")
    private Boolean isEligibleForAppUpdate;
    @SerializedName("inAppUpdateHeaderImageUrl")
    private String inAppUpdateHeaderImageUrl;
    @SerializedName("shop101SupportPhone")
    private String shop101SupportPhone;
    /**
     * Starts at 0 and keeps that value when the JSON has no such key. setShop101SupportChatUserId
     * can still store null.
     */
    @SerializedName("shop101SupportChatUserId")
    private Long shop101SupportChatUserId = 0L;
    @SerializedName("showReferralScreen")
    private boolean showReferralScreen;
    @SerializedName("fbkitEnabled")
    private boolean fbkitEnabled;
    /**
     * The buyer and seller A/B keys arrive as single strings and are returned exactly as received.
     */
    @SerializedName("buyerABKeys")
    private String buyerABKeys;
    @SerializedName("sellerABKeys")
    private String sellerABKeys;
    @SerializedName("actionCenterEnabled")
    private boolean actionCenterEnabled;
    @SerializedName("showFeedCoachMark")
    private boolean showFeedCoachMark;
    /**
     * This list and the two Facebook permission lists are null rather than empty when their keys
     * are missing.
     */
    @SerializedName("icAvailableStates")
    private List<String> icAvailableStates;
    @SerializedName("enableLanraNia")
    private boolean enableLanraNia;
    @SerializedName("searchGifEnabled")
    private boolean searchGifEnabled;
    /**
     * The JSON key imageSearchEnabled maps to this field, and it is exposed through
     * isImageSearchEnabled and setImageSearchEnabled.
     */
    @SerializedName("imageSearchEnabled")
    private boolean isImageSearchEnabled;
    @SerializedName("facebookPermissionsToRequest")
    private List<String> facebookPermissionsToRequest;
    @SerializedName("facebookBusinessPermissionsToRequest")
    private List<String> facebookBusinessPermissionsToRequest;
    /**
     * JSON key ixmeRiaEnabled; the getter below is named isIxmeRiaEnable, without
     * the final d.
     */
    @SerializedName("ixmeRiaEnabled")
    private boolean isIxmeRiaEnabled;


    public String getAppUpdateType() {
        return appUpdateType;
    }

    public String getBuyerABKeys() {
        return buyerABKeys;
    }

    public List<String> getFacebookBusinessPermissionsToRequest() {
        return facebookBusinessPermissionsToRequest;
    }

    public List<String> getFacebookPermissionsToRequest() {
        return facebookPermissionsToRequest;
    }

    public List<String> getIcAvailableStates() {
        return icAvailableStates;
    }

    public String getInAppUpdateHeaderImageUrl() {
        return inAppUpdateHeaderImageUrl;
    }

    /**
     * Returns the boxed value, which may be null.
     */
    public Boolean getIsEligibleForAppUpdate() {
        return isEligibleForAppUpdate;
    }

    public String getLowestRecommendedVersion() {
        return lowestRecommendedVersion;
    }

    public String getSellerABKeys() {
        return sellerABKeys;
    }

    public Long getShop101SupportChatUserId() {
        return shop101SupportChatUserId;
    }

    public String getShop101SupportPhone() {
        return shop101SupportPhone;
    }

    public String getVersion() {
        return version;
    }

    public boolean isActionCenterEnabled() {
        return actionCenterEnabled;
    }

    public boolean isEnableLanraNia() {
        return enableLanraNia;
    }


    public boolean isFbkitEnabled() {
        return fbkitEnabled;
    }

    public boolean isImageSearchEnabled() {
        return isImageSearchEnabled;
    }

    public boolean isIxmeRiaEnable() {
        return isIxmeRiaEnabled;
    }

    public boolean isSearchGifEnabled() {
        return searchGifEnabled;
    }

    public void setActionCenterEnabled(boolean actionCenterEnabled) {
        this.actionCenterEnabled = actionCenterEnabled;
    }

    public void setAppUpdateType(String appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    public void setBuyerABKeys(String buyerABKeys) {
        this.buyerABKeys = buyerABKeys;
    }

    public void setEnableLanraNia(boolean enableLanraNia) {
        this.enableLanraNia = enableLanraNia;
    }

    public void setFacebookBusinessPermissionsToRequest(List<String> facebookBusinessPermissionsToRequest) {
        this.facebookBusinessPermissionsToRequest = facebookBusinessPermissionsToRequest;
    }

    public void setFacebookPermissionsToRequest(List<String> facebookPermissionsToRequest) {
        this.facebookPermissionsToRequest = facebookPermissionsToRequest;
    }

    public void setFbkitEnabled(boolean fbkitEnabled) {
        this.fbkitEnabled = fbkitEnabled;
    }

    public void setIcAvailableStates(List<String> icAvailableStates) {
        this.icAvailableStates = icAvailableStates;
    }

    public void setImageSearchEnabled(boolean imageSearchEnabled) {
        isImageSearchEnabled = imageSearchEnabled;
    }

    public void setInAppUpdateHeaderImageUrl(String inAppUpdateHeaderImageUrl) {
        this.inAppUpdateHeaderImageUrl = inAppUpdateHeaderImageUrl;
    }

    public void setIsEligibleForAppUpdate(Boolean isEligibleForAppUpdate) {
        this.isEligibleForAppUpdate = isEligibleForAppUpdate;
    }

    public void setLowestRecommendedVersion(String lowestRecommendedVersion) {
        this.lowestRecommendedVersion = lowestRecommendedVersion;
    }

    public void setSearchGifEnabled(boolean searchGifEnabled) {
        this.searchGifEnabled = searchGifEnabled;
    }

    public void setSellerABKeys(String sellerABKeys) {
        this.sellerABKeys = sellerABKeys;
    }

    public void setShop101SupportChatUserId(Long shop101SupportChatUserId) {
        this.shop101SupportChatUserId = shop101SupportChatUserId;
    }

    public void setShop101SupportPhone(String shop101SupportPhone) {
        this.shop101SupportPhone = shop101SupportPhone;
    }

    /**
     * This is the setter for showReferralScreen despite its name; shouldShowReferralScreen reads
     * the value back.
     */
    public void setShouldShowReferralScreen(boolean showReferralScreen) {
        this.showReferralScreen = showReferralScreen;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean shouldShowReferralScreen() {
        return showReferralScreen;
    }

    /**
     * Despite its name, this is the setter for showFeedCoachMark; toShowFeedCoachMark reads the
     * value.
     */
    public void showFeedCoachMark(boolean showFeedCoachMark) {
        this.showFeedCoachMark = showFeedCoachMark;
    }

    public boolean toShowFeedCoachMark() {
        return showFeedCoachMark;
    }
}
