/*
 * A read-only Gson model: every field comes from the reply, and there are getters only. Long and
 * Boolean fields stay null when the reply omits them. Callers must check subscribed,
 * allowDeactivate and trialSubscription for null before unboxing them. The default plan and the
 * custom plans share the DefaultSubscriptionPlan type.
 */
package com.ixneto.premiumfeatures;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One premium feature from the subscriptions list: what it is, whether the store is subscribed,
 * and its default and custom plans. PremiumFeaturesListAdapterData flattens it for display.
 */
public class GetSubscriptionsModel {
    /**
     * Boxed Long, so a reply without an id gives null rather than 0.
     */
    @SerializedName("subscriptionServiceId")
    private Long subscriptionServiceId;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("iconUrl")
    private String iconUrl;
    @SerializedName("detailsUrl")
    private String detailsUrl;
    @SerializedName("bannerUrl")
    private String bannerUrl;
    /**
     * Plain feature lines. This is null, not an empty list, when the reply has none.
     */
    @SerializedName("features")
    private List<String> features;
    /**
     * Boolean rather than boolean: null means the reply did not say, which differs from false.
     */
    @SerializedName("subscribed")
    private Boolean subscribed;
    /**
     * Kept as the raw text from the reply; nothing here parses it as a date.
     */
    @SerializedName("startDate")
    private String startDate;
    /**
     * Kept as the raw string from the reply; this class does not parse or compare it.
     */
    @SerializedName("lastUpdatedVersionAndroid")
    private String lastUpdatedVersionAndroid;
    @SerializedName("subscriptionInfo")
    private String subscriptionInfo;
    /**
     * Boxed like the other ids, so it reads null whenever the reply leaves it out.
     */
    @SerializedName("storeSubscriptionId")
    private Long storeSubscriptionId;
    /**
     * Null when absent, so callers deciding whether to offer deactivation check it for null first.
     */
    @SerializedName("allowDeactivate")
    private Boolean allowDeactivate;
    /**
     * Same null rule as subscribed: an absent value is null, not false.
     */
    @SerializedName("trialSubscription")
    private Boolean trialSubscription;
    @SerializedName("offerEndText")
    private String offerEndText;
    @SerializedName("offerTitle")
    private String offerTitle;
    @SerializedName("offerSubTitle")
    private String offerSubTitle;
    /**
     * A single plan object; null when the reply has no default plan.
     */
    @SerializedName("defaultSubscriptionPlan")
    private DefaultSubscriptionPlan defaultSubscriptionPlan;
    /**
     * Custom plans reuse the DefaultSubscriptionPlan type. The list is null, not empty, when the
     * reply omits it.
     */
    @SerializedName("customSubscriptionPlansList")
    private List<DefaultSubscriptionPlan> customSubscriptionPlansList;

    public Long getSubscriptionServiceId() {
        return subscriptionServiceId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public List<String> getFeatures() {
        return features;
    }

    public Boolean getSubscribed() {
        return subscribed;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getLastUpdatedVersionAndroid() {
        return lastUpdatedVersionAndroid;
    }

    public String getSubscriptionInfo() {
        return subscriptionInfo;
    }

    public Long getStoreSubscriptionId() {
        return storeSubscriptionId;
    }

    public Boolean getAllowDeactivate() {
        return allowDeactivate;
    }

    public Boolean getTrialSubscription() {
        return trialSubscription;
    }

    public String getOfferEndText() {
        return offerEndText;
    }

    public String getOfferTitle() {
        return offerTitle;
    }

    public String getOfferSubTitle() {
        return offerSubTitle;
    }

    public DefaultSubscriptionPlan getDefaultSubscriptionPlan() {
        return defaultSubscriptionPlan;
    }

    public List<DefaultSubscriptionPlan> getCustomSubscriptionPlansList() {
        return customSubscriptionPlansList;
    }
}
