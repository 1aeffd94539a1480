package com.ixneto.store;

import g.g.d.b0.c;

import java.util.List;

public class StoreBasicDetailsModel {
    @c("navigationBar")
    private List<NavigationBarEntry> navigationBar;
    @c("domain")
    private String domain;
    @c("storeLogo")
    private ImageElement storeLogo;
    @c("supportHelperIcon")
    private ImageElement supportHelperIcon;
    @c("storeName")
    private TextElement storeName;
    @c("textNextToStoreLink")
    private TextElement textNextToStoreLink;
    /**
     * A Boolean rather than a boolean, so a missing key stays null. Callers of getDummyStoreName
     * must handle null before unboxing.
     */
    @c("isDummyStoreName")
    private Boolean isDummyStoreName;
    @c("textAboveStoreLink")
    private TextElement textAboveStoreLink;
    @c("merchantType")
    private String merchantType;
    @c("storeLink")
    private TextElement storeLink;
    @c("icon1")
    private ImageElement icon1;
    @c("icon2")
    private ImageElement icon2;

    public String getDomain() {
        return domain;
    }

    /**
     * This can return null when the key was absent. Unboxing it directly throws a
     * NullPointerException.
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

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }
}
