/*
 * Is the top-level reseller feed reply that Gson maps from JSON. It carries a banner address, two
 * offer flags, a count of new products and the product list, whose entries are
 * ResellerFeedDataModel objects.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResellerFeedResponse {

    @SerializedName("bannerUrl")
    public String bannerUrl;

    /**
     * Public with no getter or setter, so callers read it directly. Being a Boolean, it is null
     * when the JSON omits the key.
     */
    @SerializedName("isDiwaliFestiveOfferEnabled")
    public Boolean isDiwaliFestiveOfferEnabled;

    /**
     * Boxed Boolean, so getMinimumPriceAssured can return null as well as true or false.
     */
    @SerializedName("isMinimumPriceAssured")
    public Boolean isMinimumPriceAssured;

    @SerializedName("numberOfNewProducts")
    private long numberOfNewProducts;

    /**
     * Filled from the JSON array "products". It is null when the key is absent, so callers should
     * check it before iterating.
     */
    @SerializedName("products")
    private List<ResellerFeedDataModel> resellerFeedProductsList;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public Boolean getMinimumPriceAssured() {
        return isMinimumPriceAssured;
    }

    public long getNumberOfNewProducts() {
        return numberOfNewProducts;
    }

    public List<ResellerFeedDataModel> getResellerFeedProductsList() {
        return resellerFeedProductsList;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setMinimumPriceAssured(Boolean minimumPriceAssured) {
        isMinimumPriceAssured = minimumPriceAssured;
    }

    public void setNumberOfNewProducts(long numberOfNewProducts) {
        this.numberOfNewProducts = numberOfNewProducts;
    }

    public void setResellerFeedProductsList(List<ResellerFeedDataModel> resellerFeedProductsList) {
        this.resellerFeedProductsList = resellerFeedProductsList;
    }
}
