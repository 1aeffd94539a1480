/*
 * Describes where a notification should lead, as Gson reads it from JSON. It carries ids and names
 * for a catalogue, category, collection, segment and store, a feed screen number, and flags for
 * opening a collection list or wholesaler ratings. A missing key leaves a numeric id at 0, a flag
 * false and a name null, so an id of 0 cannot be told apart from an absent one. Several fields
 * have no setter here, so outside this class they are filled only through reflection such as
 * Gson's.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class NotificationJsonScreenInfoModel {

    @SerializedName("catalogueId")
    private long catalogueId;

    @SerializedName("catalogueName")
    private String catalogueName;

    /**
     * categoryId and categoryName have getters but no setters, as do segmentId and segmentName.
     */
    @SerializedName("categoryId")
    private long categoryId;

    @SerializedName("categoryName")
    private String categoryName;

    @SerializedName("collectionId")
    private long collectionId;

    @SerializedName("collectionName")
    private String collectionName;

    /**
     * An int rather than a long like the ids, and 0 when the key is absent.
     */
    @SerializedName("feedScreenId")
    private int feedScreenId;

    @SerializedName("openCollectionList")
    private boolean openCollectionList;

    @SerializedName("openWholesalerRatings")
    private boolean openWholesalerRatings;

    @SerializedName("ixbeTixCategoryId")
    private long ixbeTixCategoryId;

    @SerializedName("ixbeTixCategoryName")
    private String ixbeTixCategoryName;

    @SerializedName("segmentId")
    private long segmentId;

    @SerializedName("segmentName")
    private String segmentName;

    @SerializedName("showWholesalerRatings")
    private boolean showWholesalerRatings;

    @SerializedName("storeId")
    private long storeId;

    @SerializedName("storeName")
    private String storeName;

    public long getCatalogueId() {
        return this.catalogueId;
    }

    public String getCatalogueName() {
        return this.catalogueName;
    }

    public long getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public long getCollectionId() {
        return this.collectionId;
    }

    public String getCollectionName() {
        return this.collectionName;
    }

    public int getFeedScreenId() {
        return this.feedScreenId;
    }

    public long getIxbeTixCategoryId() {
        return this.ixbeTixCategoryId;
    }

    public String getIxbeTixCategoryName() {
        return this.ixbeTixCategoryName;
    }

    public long getSegmentId() {
        return this.segmentId;
    }

    public String getSegmentName() {
        return this.segmentName;
    }

    public long getStoreId() {
        return this.storeId;
    }

    public String getStoreName() {
        return this.storeName;
    }

    /**
     * Boolean getters use the is- prefix, but Gson ignores accessors and maps the
     * openCollectionList key straight to the field.
     */
    public boolean isOpenCollectionList() {
        return this.openCollectionList;
    }

    public boolean isOpenWholesalerRatings() {
        return this.openWholesalerRatings;
    }

    public void setCatalogueId(long catalogueId) {
        this.catalogueId = catalogueId;
    }

    public void setCatalogueName(String catalogueName) {
        this.catalogueName = catalogueName;
    }

    public void setCollectionId(long collectionId) {
        this.collectionId = collectionId;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public void setFeedScreenId(int feedScreenId) {
        this.feedScreenId = feedScreenId;
    }

    public void setOpenCollectionList(boolean openCollectionList) {
        this.openCollectionList = openCollectionList;
    }

    public void setOpenWholesalerRatings(boolean openWholesalerRatings) {
        this.openWholesalerRatings = openWholesalerRatings;
    }

    public void setIxbeTixCategoryId(long ixbeTixCategoryId) {
        this.ixbeTixCategoryId = ixbeTixCategoryId;
    }

    public void setIxbeTixCategoryName(String ixbeTixCategoryName) {
        this.ixbeTixCategoryName = ixbeTixCategoryName;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
