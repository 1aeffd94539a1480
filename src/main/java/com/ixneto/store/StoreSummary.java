/*
 * Holds a store's summary counts, amounts, flags and status strings as parsed from JSON by Gson.
 * Each field's SerializedName gives its JSON key, which in several places differs from the Java
 * name. StoreSummary$$Parcelable copies these fields by their Java names, so parceling ignores the
 * JSON keys. Boxed Boolean and Long fields may be null and keep that null through a parcel, while
 * primitive fields stay false or 0 when a key is absent. Most fields have only getters; the
 * setters at the end are the only way this class offers to change a value after parsing.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * StoreSummary$$Parcelable.read calls the implicit no-argument constructor, so declaring only a
 * constructor that takes arguments would break that call.
 */
public class StoreSummary {
    /**
     * The JSON key is showRequestDomainOption but the field is showRequestDomain. A rename of the
     * field must also change the name strings in the Parcelable's read and write.
     */
    @SerializedName("showRequestDomainOption")
    private boolean showRequestDomain;
    @SerializedName("totalCustomersCount")
    private long totalCustomersCount;
    @SerializedName("caAssistedGstRegistrationStatus")
    private String caAssistedGstRegistrationStatus;
    @SerializedName("gstDetailsVerificationStatus")
    private String gstDetailsVerificationStatus;
    /**
     * An int rather than a long; the parcel code uses readInt and writeInt for it.
     */
    @SerializedName("shop101CommissionPercentage")
    private int shop101CommissionPercentage;
    /**
     * Boxed, so it is null when the key is missing or null in the JSON, and that null survives a
     * parcel through the -1 marker.
     */
    @SerializedName("isDefaultOffer")
    private Boolean isDefaultOffer;
    @SerializedName("caAssistedTaxFilingStatus")
    private String caAssistedTaxFilingStatus;
    @SerializedName("stopOnlinePaymentWithoutGst")
    private boolean stopOnlinePaymentWithoutGst;
    /**
     * Amounts are BigDecimal, which keeps decimal digits exactly, unlike double; they are parceled
     * with Java serialization.
     */
    @SerializedName("totalReferralCredits")
    private BigDecimal totalReferralCredits;
    @SerializedName("offerGifLink")
    private String offerGifLink;
    @SerializedName("totalOrdersCount")
    private long totalOrdersCount;
    @SerializedName("sellingState")
    private String sellingState;
    @SerializedName("showIxbeTixInReact")
    private boolean showIxbeTixInReact;
    @SerializedName("numberOfNotSyncedWholesellers")
    private long numberOfNotSyncedWholesellers;
    @SerializedName("isSupplyNotificationEnabled")
    private boolean isSupplyNotificationEnabled;
    @SerializedName("numberOfNewWholesaleProducts")
    private long numberOfNewWholesaleProducts;
    @SerializedName("outstandingSalesAmount")
    private BigDecimal outstandingSalesAmount;
    @SerializedName("referralTipType")
    private String referralTipType;
    @SerializedName("hasSettlement")
    private boolean hasSettlement;
    @SerializedName("showGstFlow")
    private boolean showGstFlow;
    /**
     * Filled from the key icOrdersSalesAmount under the shorter Java name icSalesAmount.
     */
    @SerializedName("icOrdersSalesAmount")
    private BigDecimal icSalesAmount;
    @SerializedName("isFacebookPageAutoReplyEnabled")
    private boolean isFacebookPageAutoReplyEnabled;
    @SerializedName("icMarginPercentage")
    private BigDecimal icMarginPercentage;
    @SerializedName("isFacebookLinked")
    private boolean isFacebookLinked;
    @SerializedName("gstUncategorisedInventoryCount")
    private int gstUncategorisedInventoryCount;
    @SerializedName("showIxbeTixPanel")
    private boolean showIxbeTixPanel;
    @SerializedName("returningCustomersCount")
    private long returningCustomersCount;
    /**
     * Stored as a whole-number long, unlike icMarginPercentage, which is a BigDecimal.
     */
    @SerializedName("storeSetupPercentage")
    private long storeSetupPercentage;
    @SerializedName("totalSalesAmount")
    private BigDecimal totalSalesAmount;
    @SerializedName("hasPickup")
    private boolean hasPickup;
    /**
     * JSON key isInstagramLinked; the two fields below likewise take hasContacts and
     * hasContactGroups under different Java names.
     */
    @SerializedName("isInstagramLinked")
    private boolean isInstaLinked;
    @SerializedName("shop101SupportChatUserId")
    private Long shop101SupportChatUserId;
    @SerializedName("hasContacts")
    private boolean isContactsLinked;
    @SerializedName("numberOfResellersPendingApproval")
    private long numberOfResellersPendingApproval;
    @SerializedName("isSeoEnabled")
    private Boolean isSeoEnabled;
    @SerializedName("hasContactGroups")
    private boolean isContactGroupsLinked;
    @SerializedName("referrerText")
    private String referrerText;
    @SerializedName("showIxbeTixOnLaunch")
    private boolean showIxbeTixOnLaunch;
    @SerializedName("customDomainUrl")
    private String customDomainUrl;
    /**
     * The key spells Feedback with a lower-case b, while the field and its getters use FeedBack.
     */
    @SerializedName("showCeoFeedbackOption")
    private Boolean showCeoFeedBackOption;
    @SerializedName("isChatEnabled")
    private boolean isChatEnabled;
    @SerializedName("shop101HelpNumber")
    private String shop101HelpNumber;
    @SerializedName("showShop101HelpButton")
    private boolean showShop101HelpButton;
    @SerializedName("monthlySalesAmount")
    private BigDecimal monthlySalesAmount;
    @SerializedName("completedOrdersCount")
    private long completedOrdersCount;
    @SerializedName("gstValidationMessage")
    private String gstValidationMessage;
    /**
     * Dates are kept as the raw JSON strings; nothing in this class parses or checks their format.
     */
    @SerializedName("gstPhase2Date")
    private String gstPhase2Date;
    @SerializedName("isIcOpted")
    private boolean isIcOpted;
    /**
     * Filled from numberOfSuggestedWholesellers under the shorter Java name.
     */
    @SerializedName("numberOfSuggestedWholesellers")
    private long suggestedWholesellers;
    @SerializedName("offerImageLink")
    private String offerImageLink;
    @SerializedName("receivedSalesAmount")
    private BigDecimal receivedSalesAmount;
    @SerializedName("facebookAdsBuyUrl")
    private String facebookAdsBuyUrl;
    @SerializedName("gstValidationStatus")
    private String gstValidationStatus;
    @SerializedName("gstPhase1Date")
    private String gstPhase1Date;
    @SerializedName("addTaxesToProductPrices")
    private Boolean addTaxesToProductPrices;
    @SerializedName("isGstRegistered")
    private boolean isGstRegistered;
    @SerializedName("shop101HelpExpertType")
    private String shop101HelpExpertType;
    @SerializedName("storeCreationDate")
    private String storeCreationDate;
    @SerializedName("gstPhase3Date")
    private String gstPhase3Date;
    @SerializedName("uniqueCustomersCount")
    private long uniqueCustomersCount;
    /**
     * Filled from the JSON key isIcAvailable, not from a key named like the field.
     */
    @SerializedName("isIcAvailable")
    private boolean showGSTIcBlockingScreen;
    @SerializedName("shop101SupplyCODCharge")
    private BigDecimal shop101SupplyCODCharge;
    @SerializedName("pendingOrdersCount")
    private long pendingOrdersCount;
    @SerializedName("inventoryCount")
    private long inventoryCount;
    @SerializedName("numberOfResellers")
    private long numberOfResellers;
    @SerializedName("shop101SupplyShippingCharge")
    private BigDecimal shop101SupplyShippingCharge;
    @SerializedName("showRTOTip")
    private Boolean showRTOTip;
    @SerializedName("hasShipmentWeightDisputes")
    private boolean hasShipmentWeightDisputes;
    /**
     * The key spells Wholesellers and the field spells Wholesalers, so search by the key when
     * tracing this value from the server.
     */
    @SerializedName("numberOfWholesellers")
    private long numberOfWholesalers;
    @SerializedName("isWholeSeller")
    private boolean isWholeSeller;
    @SerializedName("showFillBankDetailsMarker")
    private Boolean showFillBankDetailsMarker;
    /**
     * Filled from the key isWhiteListed; the setter uses that spelling, while the field is
     * isStoreWhitelisted.
     */
    @SerializedName("isWhiteListed")
    private Boolean isStoreWhitelisted;
    @SerializedName("numOfLatestResellingProducts")
    private long numOfLatestResellingProducts;
    @SerializedName("showOffer")
    private Boolean showOffer;
    @SerializedName("icLimitReached")
    private boolean icLimitReached;
    @SerializedName("showCatalogueFeed")
    private boolean showCatalogueFeed;

    /**
     * Returns the boxed value, which can be null. Unboxing it in a condition without a check
     * throws NullPointerException.
     */
    public Boolean getAddTaxesToProductPrices() {
        return addTaxesToProductPrices;
    }

    public String getCaAssistedGstRegistrationStatus() {
        return caAssistedGstRegistrationStatus;
    }

    public String getCaAssistedTaxFilingStatus() {
        return caAssistedTaxFilingStatus;
    }

    public long getCompletedOrdersCount() {
        return completedOrdersCount;
    }

    public String getCustomDomainUrl() {
        return customDomainUrl;
    }

    /**
     * Returns the same field as getIsDefaultOffer, and may also be null.
     */
    public Boolean getDefaultOffer() {
        return isDefaultOffer;
    }

    public String getFacebookAdsBuyUrl() {
        return facebookAdsBuyUrl;
    }

    public String getGstDetailsVerificationStatus() {
        return gstDetailsVerificationStatus;
    }

    public String getGstPhase1Date() {
        return gstPhase1Date;
    }

    public String getGstPhase2Date() {
        return gstPhase2Date;
    }

    public String getGstPhase3Date() {
        return gstPhase3Date;
    }

    public int getGstUncategorisedInventoryCount() {
        return gstUncategorisedInventoryCount;
    }

    public String getGstValidationMessage() {
        return gstValidationMessage;
    }

    public String getGstValidationStatus() {
        return gstValidationStatus;
    }

    public BigDecimal getIcMarginPercentage() {
        return icMarginPercentage;
    }

    public BigDecimal getIcSalesAmount() {
        return icSalesAmount;
    }

    public long getInventoryCount() {
        return inventoryCount;
    }

    public Boolean getIsDefaultOffer() {
        return isDefaultOffer;
    }

    public BigDecimal getMonthlySalesAmount() {
        return monthlySalesAmount;
    }

    public long getNumOfLatestResellingProducts() {
        return numOfLatestResellingProducts;
    }

    public long getNumberOfNewWholesaleProducts() {
        return numberOfNewWholesaleProducts;
    }

    public long getNumberOfNotSyncedWholesellers() {
        return numberOfNotSyncedWholesellers;
    }

    public long getNumberOfResellers() {
        return numberOfResellers;
    }

    public long getNumberOfResellersPendingApproval() {
        return numberOfResellersPendingApproval;
    }

    public long getNumberOfWholesalers() {
        return numberOfWholesalers;
    }

    public String getOfferGifLink() {
        return offerGifLink;
    }

    public String getOfferImageLink() {
        return offerImageLink;
    }

    public BigDecimal getOutstandingSalesAmount() {
        return outstandingSalesAmount;
    }

    public long getPendingOrdersCount() {
        return pendingOrdersCount;
    }

    public BigDecimal getReceivedSalesAmount() {
        return receivedSalesAmount;
    }

    public String getReferralTipType() {
        return referralTipType;
    }

    public String getReferrerText() {
        return referrerText;
    }

    public long getReturningCustomersCount() {
        return returningCustomersCount;
    }

    public String getSellingState() {
        return sellingState;
    }

    /**
     * Nullable, like the other boxed getters; null stands for a value that was not supplied.
     */
    public Boolean getSeoEnabled() {
        return isSeoEnabled;
    }

    public int getShop101CommissionPercentage() {
        return shop101CommissionPercentage;
    }

    public String getShop101HelpExpertType() {
        return shop101HelpExpertType;
    }

    public String getShop101HelpNumber() {
        return shop101HelpNumber;
    }

    public BigDecimal getShop101SupplyCODCharge() {
        return shop101SupplyCODCharge;
    }

    public BigDecimal getShop101SupplyShippingCharge() {
        return shop101SupplyShippingCharge;
    }

    /**
     * Null when no id was supplied, so check before unboxing to long.
     */
    public Long getShop101SupportChatUserId() {
        return shop101SupportChatUserId;
    }

    public Boolean getShowCeoFeedBackOption() {
        return showCeoFeedBackOption;
    }

    public Boolean getShowFillBankDetailsMarker() {
        return showFillBankDetailsMarker;
    }

    public Boolean getShowOffer() {
        return showOffer;
    }

    public Boolean getShowRTOTip() {
        return showRTOTip;
    }

    public String getStoreCreationDate() {
        return storeCreationDate;
    }

    public long getStoreSetupPercentage() {
        return storeSetupPercentage;
    }

    public long getSuggestedWholesellers() {
        return suggestedWholesellers;
    }

    public long getTotalCustomersCount() {
        return totalCustomersCount;
    }

    public long getTotalOrdersCount() {
        return totalOrdersCount;
    }

    public BigDecimal getTotalReferralCredits() {
        return totalReferralCredits;
    }

    public BigDecimal getTotalSalesAmount() {
        return totalSalesAmount;
    }

    public long getUniqueCustomersCount() {
        return uniqueCustomersCount;
    }

    public boolean isChatEnabled() {
        return isChatEnabled;
    }

    public boolean isContactGroupsLinked() {
        return isContactGroupsLinked;
    }

    public boolean isContactsLinked() {
        return isContactsLinked;
    }

    public boolean isFacebookLinked() {
        return isFacebookLinked;
    }

    public boolean isFacebookPageAutoReplyEnabled() {
        return isFacebookPageAutoReplyEnabled;
    }

    public boolean isGstRegistered() {
        return isGstRegistered;
    }

    public boolean isHasPickup() {
        return hasPickup;
    }

    public boolean isHasSettlement() {
        return hasSettlement;
    }

    public boolean isHasShipmentWeightDisputes() {
        return hasShipmentWeightDisputes;
    }

    public boolean isIcLimitReached() {
        return icLimitReached;
    }

    public boolean isIcOpted() {
        return isIcOpted;
    }

    public boolean isInstaLinked() {
        return isInstaLinked;
    }

    public boolean isShowCatalogueFeed() {
        return showCatalogueFeed;
    }

    /**
     * Same field as getShowCeoFeedBackOption, exposed with an is prefix but still returning a
     * nullable Boolean.
     */
    public Boolean isShowCeoFeedBackOption() {
        return showCeoFeedBackOption;
    }

    public boolean isShowGSTIcBlockingScreen() {
        return showGSTIcBlockingScreen;
    }

    public boolean isShowGstFlow() {
        return showGstFlow;
    }

    public boolean isShowRequestDomain() {
        return showRequestDomain;
    }

    public boolean isShowIxbeTixInReact() {
        return showIxbeTixInReact;
    }

    public boolean isShowIxbeTixOnLaunch() {
        return showIxbeTixOnLaunch;
    }

    public boolean isShowIxbeTixPanel() {
        return showIxbeTixPanel;
    }

    public boolean isShowShop101HelpButton() {
        return showShop101HelpButton;
    }

    public boolean isStopOnlinePaymentWithoutGst() {
        return stopOnlinePaymentWithoutGst;
    }

    /**
     * Returns the field filled from the JSON key isWhiteListed; it may be null.
     */
    public Boolean isStoreWhiteListed() {
        return isStoreWhitelisted;
    }

    public boolean isSupplyNotificationEnabled() {
        return isSupplyNotificationEnabled;
    }

    public boolean isWholeSeller() {
        return isWholeSeller;
    }

    /**
     * This class has eight setters, all at its end. A value set here is included in any later
     * parcel write, because write reads the fields directly.
     */
    public void setGstDetailsVerificationStatus(String gstDetailsVerificationStatus) {
        this.gstDetailsVerificationStatus = gstDetailsVerificationStatus;
    }

    public void setGstValidationMessage(String gstValidationMessage) {
        this.gstValidationMessage = gstValidationMessage;
    }

    public void setGstValidationStatus(String gstValidationStatus) {
        this.gstValidationStatus = gstValidationStatus;
    }

    /**
     * Changes the field behind the JSON key isInstagramLinked in memory only; nothing in this
     * class turns it back into JSON.
     */
    public void setIsInstaLinked(boolean isInstaLinked) {
        this.isInstaLinked = isInstaLinked;
    }

    /**
     * Accepts null, which keeps the three-way state that the parcel marker preserves.
     */
    public void setSeoEnabled(Boolean seoEnabled) {
        isSeoEnabled = seoEnabled;
    }

    public void setShowFillBankDetailsMarker(Boolean showFillBankDetailsMarker) {
        this.showFillBankDetailsMarker = showFillBankDetailsMarker;
    }

    /**
     * Takes a primitive, so this flag can never be set to null.
     */
    public void setSupplyNotificationEnabled(boolean supplyNotificationEnabled) {
        isSupplyNotificationEnabled = supplyNotificationEnabled;
    }

    /**
     * Sets isStoreWhitelisted; the method name follows the JSON key's spelling rather than the
     * field's.
     */
    public void setWhiteListed(Boolean whiteListed) {
        isStoreWhitelisted = whiteListed;
    }
}
