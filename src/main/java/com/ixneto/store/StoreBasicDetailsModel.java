/*
 * Holds a store's basic details, read from JSON by Gson through the @SerializedName keys and
 * flattened into a Parcel by StoreBasicDetailsModel$$Parcelable. That wrapper reads and writes
 * these fields by their names, so each field here has a matching string there, and a rename must
 * change both.
 */
package com.ixneto.store;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreBasicDetailsModel {
    @SerializedName("navigationBar")
    private List<NavigationBarEntry> navigationBar;
    @SerializedName("domain")
    private String domain;
    @SerializedName("storeLogo")
    private ImageElement storeLogo;
    @SerializedName("supportHelperIcon")
    private ImageElement supportHelperIcon;
    @SerializedName("storeName")
    private TextElement storeName;
    @SerializedName("textNextToStoreLink")
    private TextElement textNextToStoreLink;
    /**
     * Boxed, so it stays null when the JSON leaves it out; the parcel wrapper keeps null apart
     * from false.
     */
    @SerializedName("isDummyStoreName")
    private Boolean isDummyStoreName;
    @SerializedName("textAboveStoreLink")
    private TextElement textAboveStoreLink;
    @SerializedName("merchantType")
    private String merchantType;
    @SerializedName("storeLink")
    private TextElement storeLink;
    @SerializedName("icon1")
    private ImageElement icon1;
    @SerializedName("icon2")
    private ImageElement icon2;

    public String getDomain() {
        return domain;
    }

    /**
     * Returns the boxed value, which is null when absent; unboxing it to boolean in that case
     * throws a NullPointerException.
     */
    public Boolean getDummyStoreName() {
        return isDummyStoreName;
    }

    public ImageElement getIcon1() {
        return icon1;
    }

    public ImageElement getIcon2() {
        return icon2;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public List<NavigationBarEntry> getNavigationBar() {
        return navigationBar;
    }

    public TextElement getStoreLink() {
        return storeLink;
    }

    public ImageElement getStoreLogo() {
        return storeLogo;
    }

    public TextElement getStoreName() {
        return storeName;
    }

    public ImageElement getSupportHelperIcon() {
        return supportHelperIcon;
    }

    public TextElement getTextAboveStoreLink() {
        return textAboveStoreLink;
    }

    public TextElement getTextNextToStoreLink() {
        return textNextToStoreLink;
    }

    /**
     * Only domain and merchantType have setters; the other fields change through reflection, as
     * Gson and the parcel reader set them.
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }
}
