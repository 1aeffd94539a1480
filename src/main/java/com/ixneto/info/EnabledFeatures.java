/*
 * Holds feature switches and the current offer, filled from JSON by Gson through the
 * @SerializedName keys and copied in and out of a Parcel by EnabledFeatures$$Parcelable, which
 * reaches these private fields by name. Only offer has a setter; every other field is set by
 * deserialization or that reflective copy.
 */
package com.ixneto.info;

import com.google.gson.annotations.SerializedName;

public class EnabledFeatures {

    @SerializedName("offer")
    private Offers offer;

    /**
     * Several switches are Strings rather than booleans; callers get the raw text and must
     * interpret it, and the field stays null when the JSON key is missing.
     */
    @SerializedName("instagramLinkingEnabled")
    private String instagramLinkingEnabled;

    @SerializedName("instagramRedirectUri")
    private String instagramRedirectUri;

    @SerializedName("salesOverviewEnabled")
    private String salesOverviewEnabled;

    @SerializedName("shipperPickupEnabled")
    private String shipperPickupEnabled;

    @SerializedName("isGstMandatory")
    private boolean isGstMandatory;

    @SerializedName("directShippingEnabled")
    private boolean directShippingEnabled;

    @SerializedName("showReturnRate")
    private boolean showReturnRate;

    /**
     * Stays 0 when the key is absent from the JSON.
     */
    @SerializedName("numberOfDisputedShipmentsAllowed")
    private long numberOfDisputedShipmentsAllowed;

    @SerializedName("isFacebookAutoReplyEnabled")
    private boolean isFacebookAutoReplyEnabled;

    public String getInstagramLinkingEnabled() {
        return instagramLinkingEnabled;
    }

    public String getInstagramRedirectUri() {
        return instagramRedirectUri;
    }

    public long getNumberOfDisputedShipmentsAllowed() {
        return numberOfDisputedShipmentsAllowed;
    }

    public Offers getOffer() {
        return offer;
    }

    public String getSalesOverviewEnabled() {
        return salesOverviewEnabled;
    }

    public String getShipperPickupEnabled() {
        return shipperPickupEnabled;
    }

    public boolean isDirectShippingEnabled() {
        return directShippingEnabled;
    }

    public boolean isGstMandatory() {
        return isGstMandatory;
    }

    public boolean isShowReturnRate() {
        return showReturnRate;
    }

    public boolean isFacebookAutoReplyEnabled() {
        return isFacebookAutoReplyEnabled;
    }

    public void setOffer(Offers offer) {
        this.offer = offer;
    }
}
