/*
 * Holds a product search result as plain data: a list of products, a list of store product
 * categories and a share message, each with a getter and a setter that returns or assigns the
 * reference as given, with no checks.
 */
package com.ixneto.productcustomer;

import com.ixneto.ShareTrackableMessage;
import com.ixneto.store.ProductCategory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductSearchResponse {

    /**
     * The JSON key differs from the field name here: "productBriefList" fills productEntityList,
     * and "productCategories" fills storeProductCategoryList below.
     */
    @SerializedName("productBriefList")
    private List<ProductEntity> productEntityList;

    @SerializedName("productCategories")
    private List<ProductCategory> storeProductCategoryList;

    @SerializedName("shareTrackableMessage")
    private ShareTrackableMessage shareTrackableMessage;

    public List<ProductEntity> getProductEntityList() {
        return productEntityList;
    }

    public ShareTrackableMessage getShareTrackableMessage() {
        return shareTrackableMessage;
    }

    public List<ProductCategory> getStoreProductCategoryList() {
        return storeProductCategoryList;
    }

    public void setProductEntityList(List<ProductEntity> productEntityList) {
        this.productEntityList = productEntityList;
    }

    public void setShareTrackableMessage(ShareTrackableMessage shareTrackableMessage) {
        this.shareTrackableMessage = shareTrackableMessage;
    }

    public void setStoreProductCategoryList(List<ProductCategory> storeProductCategoryList) {
        this.storeProductCategoryList = storeProductCategoryList;
    }
}
