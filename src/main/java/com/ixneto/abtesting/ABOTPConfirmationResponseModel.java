/*
 * Carries the reply Gson parses after an OTP is confirmed: an auth token, store and user ids, and
 * a set of flags and texts for the first screens. Ids and flags are primitives, so a missing key
 * leaves 0 or false instead of null, while missing strings stay null. Only some fields have
 * setters, which let callers override texts and flags after parsing. The token, the ids,
 * promptForState, isNewSeller, isStoreBanned and localeCode have no setter.
 */
package com.ixneto.abtesting;

import com.google.gson.annotations.SerializedName;

public class ABOTPConfirmationResponseModel {
    @SerializedName("authToken")
    private String authToken;
    @SerializedName("storeId")
    private long storeId;
    @SerializedName("userId")
    private long userId;
    @SerializedName("promptForState")
    private boolean promptForState;
    @SerializedName("isNewSeller")
    private boolean isNewSeller;
    @SerializedName("merchantType")
    private String merchantType;
    @SerializedName("welcomeVideoLanguage")
    private String welcomeVideoLanguage;
    @SerializedName("firstPopupMessageTitle")
    private String firstPopupMessageTitle;
    @SerializedName("firstPopupMessageDescription")
    private String firstPopupMessageDescription;
    @SerializedName("highlightedTextInDescription")
    private String highlightedTextInDescription;
    @SerializedName("isStoreBanned")
    private boolean isStoreBanned;
    @SerializedName("localeCode")
    private String localeCode;
    @SerializedName("domain")
    private String domain;
    /**
     * The JSON key is actionCenterEnabled without the is prefix, so Gson matches on that key and
     * not on the field name.
     */
    @SerializedName("actionCenterEnabled")
    private boolean isActionCenterEnabled;
    /**
     * The field name and key match; the accessors are named isGetCustomersDaily and
     * setGetCustomersDaily.
     */
    @SerializedName("getCustomersDaily")
    private boolean getCustomersDaily;
    @SerializedName("playAudio")
    private boolean playAudio;

    public String getAuthToken() {
        return authToken;
    }

    public long getStoreId() {
        return storeId;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isPromptForState() {
        return promptForState;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public String getWelcomeVideoLanguage() {
        return welcomeVideoLanguage;
    }

    public String getFirstPopupMessageTitle() {
        return firstPopupMessageTitle;
    }

    public String getFirstPopupMessageDescription() {
        return firstPopupMessageDescription;
    }

    public String getHighlightedTextInDescription() {
        return highlightedTextInDescription;
    }

    /**
     * Boxes the primitive, so the result is never null; a missing isStoreBanned key gives false.
     */
    public Boolean getStoreBanned() {
        return isStoreBanned;
    }

    public String getLocaleCode() {
        return localeCode;
    }

    public String getDomain() {
        return domain;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public void setWelcomeVideoLanguage(String welcomeVideoLanguage) {
        this.welcomeVideoLanguage = welcomeVideoLanguage;
    }

    public void setFirstPopupMessageTitle(String firstPopupMessageTitle) {
        this.firstPopupMessageTitle = firstPopupMessageTitle;
    }

    public void setFirstPopupMessageDescription(String firstPopupMessageDescription) {
        this.firstPopupMessageDescription = firstPopupMessageDescription;
    }

    public void setHighlightedTextInDescription(String highlightedTextInDescription) {
        this.highlightedTextInDescription = highlightedTextInDescription;
    }

    public boolean isNewSeller() {
        return isNewSeller;
    }

    /**
     * Despite its name, this is the setter for showFeedCoachMark; toShowFeedCoachMark below is the
     * matching getter.
     */
    public void showFeedCoachMark(boolean showFeedCoachMark) {
        this.showFeedCoachMark = showFeedCoachMark;
    }

    /**
     * Declared among the methods rather than with the other fields; Gson still fills it from key
     * showFeedCoachMark, because placement in the class does not matter.
     */
    @SerializedName("showFeedCoachMark")
    private boolean showFeedCoachMark;

    public boolean toShowFeedCoachMark() {
        return showFeedCoachMark;
    }

    public boolean isActionCenterEnabled() {
        return isActionCenterEnabled;
    }

    public void setActionCenterEnabled(boolean actionCenterEnabled) {
        isActionCenterEnabled = actionCenterEnabled;
    }

    public boolean isGetCustomersDaily() {
        return getCustomersDaily;
    }

    public void setGetCustomersDaily(boolean getCustomersDaily) {
        this.getCustomersDaily = getCustomersDaily;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isPlayAudio() {
        return playAudio;
    }

    public void setPlayAudio(boolean playAudio) {
        this.playAudio = playAudio;
    }
}
