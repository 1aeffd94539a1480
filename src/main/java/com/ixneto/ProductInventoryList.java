/*
 * Holds inventory data as Gson-mapped fields: several counts as primitives, pinned product ids, a
 * list of StoreProductDetail entries and a PremiumErrorMessageResponse. The primitive counts stay
 * 0 when their JSON key is absent, while the list and response fields stay null.
 * ProductInventoryList$$Parcelable reads and writes these fields by their string names, so
 * renaming one here needs the matching string changed there.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;
import com.ixneto.productcustomer.StoreProductDetail;

import java.util.List;

/**
 * The implicit no-argument constructor is required, because ProductInventoryList$$Parcelable.read
 * creates the object empty before setting fields.
 */
public class ProductInventoryList {
    @SerializedName("activeCouponsCount")
    private long activeCouponsCount;
    @SerializedName("inventoryCount")
    private long inventoryCount;
    @SerializedName("maxPinnedProductsCount")
    private int maxPinnedProductsCount;
    @SerializedName("numOfProductsMissingWholesalePrice")
    private long numOfProductsMissingWholesalePrice;
    @SerializedName("numOfReviewPendingResellingProducts")
    private long numOfReviewPendingResellingProducts;
    @SerializedName("outOfStockProductsCount")
    private long outOfStockProductsCount;
    /**
     * Elements may be null, and the parcel keeps such entries in place.
     */
    @SerializedName("pinnedProductIds")
    private List<Long> pinnedProductIds;
    /**
     * The JSON key freePlanComm differs from the field name. Renaming the field leaves the JSON
     * mapping intact but breaks the by-name parcel access.
     */
    @SerializedName("freePlanComm")
    private PremiumErrorMessageResponse premiumErrorMessageResponse;

    public PremiumErrorMessageResponse getPremiumErrorMessageResponse() {
        return premiumErrorMessageResponse;
    }

    public void setPremiumErrorMessageResponse(PremiumErrorMessageResponse premiumErrorMessageResponse) {
        this.premiumErrorMessageResponse = premiumErrorMessageResponse;
    }

    @SerializedName("productInventory")
    private List<StoreProductDetail> productInventory;

    /**
     * This field is filled from the JSON key productsCount, not totalProductsCount.
     */
    @SerializedName("productsCount")
    private int totalProductsCount;

    public long getActiveCouponsCount() {
        return activeCouponsCount;
    }

    public void setActiveCouponsCount(long activeCouponsCount) {
        this.activeCouponsCount = activeCouponsCount;
    }

    public long getInventoryCount() {
        return inventoryCount;
    }

    public void setInventoryCount(long inventoryCount) {
        this.inventoryCount = inventoryCount;
    }

    public int getMaxPinnedProductsCount() {
        return maxPinnedProductsCount;
    }

    public void setMaxPinnedProductsCount(int maxPinnedProductsCount) {
        this.maxPinnedProductsCount = maxPinnedProductsCount;
    }

    public long getNumOfProductsMissingWholesalePrice() {
        return numOfProductsMissingWholesalePrice;
    }

    public void setNumOfProductsMissingWholesalePrice(long numOfProductsMissingWholesalePrice) {
        this.numOfProductsMissingWholesalePrice = numOfProductsMissingWholesalePrice;
    }

    public long getNumOfReviewPendingResellingProducts() {
        return numOfReviewPendingResellingProducts;
    }

    public void setNumOfReviewPendingResellingProducts(long numOfReviewPendingResellingProducts) {
        this.numOfReviewPendingResellingProducts = numOfReviewPendingResellingProducts;
    }

    public long getOutOfStockProductsCount() {
        return outOfStockProductsCount;
    }

    public void setOutOfStockProductsCount(long outOfStockProductsCount) {
        this.outOfStockProductsCount = outOfStockProductsCount;
    }

    public List<Long> getPinnedProductIds() {
        return pinnedProductIds;
    }

    public void setPinnedProductIds(List<Long> pinnedProductIds) {
        this.pinnedProductIds = pinnedProductIds;
    }

    public List<StoreProductDetail> getProductInventory() {
        return productInventory;
    }

    public void setProductInventory(List<StoreProductDetail> productInventory) {
        this.productInventory = productInventory;
    }

    /**
     * Returns 0 when productsCount was missing from the JSON.
     */
    public int getTotalProductsCount() {
        return totalProductsCount;
    }

    public void setTotalProductsCount(int totalProductsCount) {
        this.totalProductsCount = totalProductsCount;
    }




}
