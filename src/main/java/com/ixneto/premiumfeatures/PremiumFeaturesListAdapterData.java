/*
 * Holds the values one premium feature row needs. They are filled either by the copying
 * constructor, from a GetSubscriptionsModel and its default subscription plan, or field by field
 * through the no-argument constructor when the object is rebuilt from a Parcel. Most members are
 * plain getters and setters with no checks. The wrapper types Boolean, Long and BigDecimal let
 * every scalar be null. Private field names matter outside this class, because the parcel wrapper
 * reads and writes them by name.
 */
package com.ixneto.premiumfeatures;

import java.math.BigDecimal;
import java.util.List;

/**
 * Instances are mutable. Setters store the given references as they are, with no validation or
 * copying.
 */
public class PremiumFeaturesListAdapterData {

    /**
     * Any of these strings may be null; the parcel wrapper carries null strings through
     * writeString and readString unchanged.
     */
    private String iconUrl;
    private String title;
    private String description;
    private String pricing;
    private String experienceDescription;
    private String pricingDescription;
    private String detailsUrl;
    private String popupText;
    /**
     * BigDecimal keeps these amounts as exact decimals; they are parcelled by Java serialization
     * rather than as numeric primitives.
     */
    private BigDecimal commissionPercentagePerOrder;
    private BigDecimal deductionCap;
    /**
     * May be null or empty, and the parcel form keeps the two apart with a length of -1 or 0.
     */
    private List<String> features;
    private Boolean isSubscribed;
    private BigDecimal upfrontCharge;
    private String paymentMode;
    private Boolean active;
    private Long storeSubscriptionId;
    private String lastUpdatedVersionAndroid;
    private String bannerUrl;
    private String startDate;
    private String ctaText;
    private String gratificationText;
    private Boolean allowDeactivate;
    private Boolean isTrialSubscription;
    private String offerEndText;
    /**
     * The plan whose values the model constructor copies into the flat fields. It is also kept as
     * a whole, so later changes to the plan do not update those copies.
     */
    private DefaultSubscriptionPlan defaultSubscriptionPlan;
    private List<DefaultSubscriptionPlan> customSubscriptionPlansList;
    private String offerTitle;
    private String offerSubTitle;
    /**
     * Not filled by the model constructor, so it stays null unless set explicitly or restored from
     * a parcel. The same holds for couponDiscountPercentage, couponId and couponCode.
     */
    private Long upfrontChargeWithCouponDisCount;
    private Long couponDiscountPercentage;
    /**
     * Starts as false rather than null, and the model constructor leaves it alone. Restoring from
     * a parcel overwrites it, even with null if null was written.
     */
    private Boolean isUpgrading = false;

    public void setDiscounted(Boolean discounted) {
        isDiscounted = discounted;
    }

    /**
     * Defaults to false; only setDiscounted or a parcel restore changes it, and getDiscounted
     * reads it.
     */
    private Boolean isDiscounted = false;
    /**
     * Defaults to false like isUpgrading and is not touched by the model constructor.
     */
    private Boolean isGroupBuyingSelected = false;

    public Boolean getGroupBuyingSelected() {
        return isGroupBuyingSelected;
    }

    public void setGroupBuyingSelected(Boolean groupBuyingSelected) {
        isGroupBuyingSelected = groupBuyingSelected;
    }

    public List<DefaultSubscriptionPlan> getCustomSubscriptionPlansList() {
        return customSubscriptionPlansList;
    }

    public void setCustomSubscriptionPlansList(List<DefaultSubscriptionPlan> customSubscriptionPlansList) {
        this.customSubscriptionPlansList = customSubscriptionPlansList;
    }

    private Long couponId;

    private String couponCode;

    private Long subscriptionId;
    private Long subscriptionPeriodInDays;
    private String subscriptionInfo;


    public String getOfferEndText() {
        return offerEndText;
    }

    public void setOfferEndText(String offerEndText) {
        this.offerEndText = offerEndText;
    }

    /**
     * Returns the same field as getTrialSubscription, so either name reads the same value.
     */
    public Boolean getIsTrialSubscription() {
        return isTrialSubscription;
    }

    public Boolean getAllowDeactivate() {
        return allowDeactivate;
    }

    public void setAllowDeactivate(Boolean allowDeactivate) {
        this.allowDeactivate = allowDeactivate;
    }

    public Boolean getTrialSubscription() {
        return isTrialSubscription;
    }

    public void setTrialSubscription(Boolean trialSubscription) {
        isTrialSubscription = trialSubscription;
    }

    public String getGratificationText() {
        return gratificationText;
    }

    public void setGratificationText(String gratificationText) {
        this.gratificationText = gratificationText;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getCtaText() {
        return ctaText;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPricing() {
        return pricing;
    }

    public void setPricing(String pricing) {
        this.pricing = pricing;
    }

    public String getExperienceDescription() {
        return experienceDescription;
    }

    public void setExperienceDescription(String experienceDescription) {
        this.experienceDescription = experienceDescription;
    }

    public String getPricingDescription() {
        return pricingDescription;
    }

    public void setPricingDescription(String pricingDescription) {
        this.pricingDescription = pricingDescription;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public String getPopupText() {
        return popupText;
    }

    public void setPopupText(String popupText) {
        this.popupText = popupText;
    }

    public BigDecimal getCommissionPercentagePerOrder() {
        return commissionPercentagePerOrder;
    }

    public void setCommissionPercentagePerOrder(BigDecimal commissionPercentagePerOrder) {
        this.commissionPercentagePerOrder = commissionPercentagePerOrder;
    }

    public BigDecimal getDeductionCap() {
        return deductionCap;
    }

    public void setDeductionCap(BigDecimal deductionCap) {
        this.deductionCap = deductionCap;
    }

    public BigDecimal getUpfrontCharge() {
        return upfrontCharge;
    }

    public void setUpfrontCharge(BigDecimal upfrontCharge) {
        this.upfrontCharge = upfrontCharge;
    }

    public Long getUpfrontChargeWithCouponDisCount() {
        return upfrontChargeWithCouponDisCount;
    }

    public void setUpfrontChargeWithCouponDisCount(Long upfrontChargeWithCouponDisCount) {
        this.upfrontChargeWithCouponDisCount = upfrontChargeWithCouponDisCount;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public List<String> getFeatures() {
        return features;
    }

    public void setFeatures(List<String> features) {
        this.features = features;
    }

    public Boolean getSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(Boolean subscribed) {
        isSubscribed = subscribed;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public Long getStoreSubscriptionId() {
        return storeSubscriptionId;
    }

    public void setStoreSubscriptionId(Long storeSubscriptionId) {
        this.storeSubscriptionId = storeSubscriptionId;
    }

    public String getLastUpdatedVersionAndroid() {
        return lastUpdatedVersionAndroid;
    }

    public void setLastUpdatedVersionAndroid(String lastUpdatedVersionAndroid) {
        this.lastUpdatedVersionAndroid = lastUpdatedVersionAndroid;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    /**
     * Returns false for a fresh instance unless setDiscounted or a parcel restore changed it.
     */
    public Boolean getDiscounted() {
        return isDiscounted;
    }

    public Long getCouponDiscountPercentage() {
        return couponDiscountPercentage;
    }

    public void setCouponDiscountPercentage(Long couponDiscountPercentage) {
        this.couponDiscountPercentage = couponDiscountPercentage;
    }

    public Boolean getUpgrading() {
        return isUpgrading;
    }

    public void setUpgrading(Boolean upgrading) {
        isUpgrading = upgrading;
    }

    public Long getCouponId() {
        return couponId;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public DefaultSubscriptionPlan getDefaultSubscriptionPlan() {
        return defaultSubscriptionPlan;
    }

    public void setDefaultSubscriptionPlan(DefaultSubscriptionPlan defaultSubscriptionPlan) {
        this.defaultSubscriptionPlan = defaultSubscriptionPlan;
    }

    public Long getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(Long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public Long getSubscriptionPeriodInDays() {
        return subscriptionPeriodInDays;
    }

    public void setSubscriptionPeriodInDays(Long subscriptionPeriodInDays) {
        this.subscriptionPeriodInDays = subscriptionPeriodInDays;
    }

    public String getOfferSubTitle() {
        return offerSubTitle;
    }

    public void setOfferSubTitle(String offerSubTitle) {
        this.offerSubTitle = offerSubTitle;
    }

    /**
     * The parcel reader creates an empty instance through this constructor and then sets every
     * field by name. Until that happens, all fields keep their declared defaults: null, except the
     * three Boolean flags that start as false.
     */
    public PremiumFeaturesListAdapterData() {
    }

    public String getSubscriptionInfo() {
        return subscriptionInfo;
    }

    public void setSubscriptionInfo(String subscriptionInfo) {
        this.subscriptionInfo = subscriptionInfo;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * Copies service-level values such as title, URLs, features and flags from the model itself.
     * Plan-level values such as pricing, charges, texts and period come from its default
     * subscription plan. getDefaultSubscriptionPlan() must return non-null, since it is
     * dereferenced repeatedly without a check and a null throws NullPointerException on the second
     * assignment. The coupon fields, isUpgrading, isDiscounted and isGroupBuyingSelected are left
     * at their defaults.
     */
    public PremiumFeaturesListAdapterData(GetSubscriptionsModel getSubscriptionsModel) {
        // subscriptionId is taken from getSubscriptionServiceId, not from a getter of the same
        // name.
        this.subscriptionId = getSubscriptionsModel.getSubscriptionServiceId();
        this.subscriptionPeriodInDays = getSubscriptionsModel.getDefaultSubscriptionPlan().getSubscriptionPeriodInDays();
        this.title = getSubscriptionsModel.getTitle();
        this.description = getSubscriptionsModel.getDescription();
        this.iconUrl = getSubscriptionsModel.getIconUrl();
        this.pricing = getSubscriptionsModel.getDefaultSubscriptionPlan().getPricing();
        this.experienceDescription = getSubscriptionsModel.getDefaultSubscriptionPlan().getExperienceDescription();
        this.pricingDescription = getSubscriptionsModel.getDefaultSubscriptionPlan().getPricingDescription();
        this.detailsUrl = getSubscriptionsModel.getDetailsUrl();
        this.popupText = getSubscriptionsModel.getDefaultSubscriptionPlan().getPopupText();
        this.upfrontCharge = getSubscriptionsModel.getDefaultSubscriptionPlan().getUpfrontCharge();
        this.commissionPercentagePerOrder = getSubscriptionsModel.getDefaultSubscriptionPlan().getCommissionPercentagePerOrder();
        this.deductionCap = getSubscriptionsModel.getDefaultSubscriptionPlan().getDeductionCap();
        this.active = getSubscriptionsModel.getDefaultSubscriptionPlan().getActive();
        this.isSubscribed = getSubscriptionsModel.getSubscribed();
        this.paymentMode = getSubscriptionsModel.getDefaultSubscriptionPlan().getPaymentMode();
        this.startDate = getSubscriptionsModel.getStartDate();
        this.lastUpdatedVersionAndroid = getSubscriptionsModel.getLastUpdatedVersionAndroid();
        this.gratificationText = getSubscriptionsModel.getDefaultSubscriptionPlan().getGratificationText();
        this.bannerUrl = getSubscriptionsModel.getBannerUrl();
        // The returned list is stored here without copying; customSubscriptionPlansList is handled
        // the same way.
        this.features = getSubscriptionsModel.getFeatures();
        this.ctaText = getSubscriptionsModel.getDefaultSubscriptionPlan().getCtaText();
        this.subscriptionInfo = getSubscriptionsModel.getSubscriptionInfo();
        this.storeSubscriptionId = getSubscriptionsModel.getStoreSubscriptionId();
        this.allowDeactivate = getSubscriptionsModel.getAllowDeactivate();
        this.isTrialSubscription = getSubscriptionsModel.getTrialSubscription();
        this.offerEndText = getSubscriptionsModel.getOfferEndText();
        // The whole default plan is kept alongside the values already copied from it above.
        this.defaultSubscriptionPlan = getSubscriptionsModel.getDefaultSubscriptionPlan();
        this.customSubscriptionPlansList = getSubscriptionsModel.getCustomSubscriptionPlansList();
        this.offerTitle = getSubscriptionsModel.getOfferTitle();
        this.offerSubTitle = getSubscriptionsModel.getOfferSubTitle();
    }
}
