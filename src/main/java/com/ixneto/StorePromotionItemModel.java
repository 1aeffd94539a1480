/*
 * Mutable data holder for a promotion item, with plain getters and setters and a list of nested
 * items of the same type. The Parcelable wrapper reads and writes these private fields by their
 * names through reflection and creates instances with the implicit no-arg constructor. Renaming a
 * field, changing its type, or adding a constructor without keeping a no-arg one therefore breaks
 * parceling at runtime, not at compile time.
 */
package com.ixneto;

import java.util.ArrayList;
import java.util.List;

public class StorePromotionItemModel {

    private String albumName;
    private int promotionItemViewType;
    /**
     * Holds items of this same class; the wrapper parcels each entry recursively with identity
     * tracking, so an item may appear in its own list without the write looping.
     */
    private List<StorePromotionItemModel> promotionRecentItemList;
    /**
     * Starts false; a fresh instance keeps this until setBitmapShare is called, and unparceling
     * overwrites it.
     */
    private boolean isBitmapShare = false;
    private String promotionItemShareString;
    private String promotionItemImagePath;
    private int promotionItemType;
    /**
     * The wrapper unboxes this through Long and writes it with writeLong, so it must stay a long.
     */
    private long promotionItemsCount;
    /**
     * Declared as ArrayList because the wrapper casts it to ArrayList when writing.
     */
    private ArrayList<String> bitmapImagesList;
    private String productCode;
    private String promotionItemTitle;
    private boolean isSelected;
    private long promotionItemId;
    private String promotionItemShareUrl;

    public String getAlbumName() {
        return albumName;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this model.
     */
    public ArrayList<String> getBitmapImagesList() {
        return bitmapImagesList;
    }

    public String getProductCode() {
        return productCode;
    }

    public long getPromotionItemId() {
        return promotionItemId;
    }

    public String getPromotionItemImagePath() {
        return promotionItemImagePath;
    }

    public String getPromotionItemShareString() {
        return promotionItemShareString;
    }

    public String getPromotionItemShareUrl() {
        return promotionItemShareUrl;
    }

    public String getPromotionItemTitle() {
        return promotionItemTitle;
    }

    public int getPromotionItemType() {
        return promotionItemType;
    }

    public int getPromotionItemViewType() {
        return promotionItemViewType;
    }

    public long getPromotionItemsCount() {
        return promotionItemsCount;
    }

    /**
     * Returns the live list, which may be null when it was never set or was unparceled from a
     * null.
     */
    public List<StorePromotionItemModel> getPromotionRecentItemList() {
        return promotionRecentItemList;
    }

    public boolean isBitmapShare() {
        return isBitmapShare;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAlbumName(final String albumName) {
        this.albumName = albumName;
    }

    public void setBitmapImagesList(final ArrayList<String> bitmapImagesList) {
        this.bitmapImagesList = bitmapImagesList;
    }

    /**
     * The setter drops the "is" prefix, while the getter keeps it as isBitmapShare.
     */
    public void setBitmapShare(final boolean bitmapShare) {
        isBitmapShare = bitmapShare;
    }

    public void setProductCode(final String productCode) {
        this.productCode = productCode;
    }

    public void setPromotionItemId(final long promotionItemId) {
        this.promotionItemId = promotionItemId;
    }

    public void setPromotionItemImagePath(final String promotionItemImagePath) {
        this.promotionItemImagePath = promotionItemImagePath;
    }

    public void setPromotionItemShareString(final String promotionItemShareString) {
        this.promotionItemShareString = promotionItemShareString;
    }

    public void setPromotionItemShareUrl(final String promotionItemShareUrl) {
        this.promotionItemShareUrl = promotionItemShareUrl;
    }

    public void setPromotionItemTitle(final String promotionItemTitle) {
        this.promotionItemTitle = promotionItemTitle;
    }

    public void setPromotionItemType(final int promotionItemType) {
        this.promotionItemType = promotionItemType;
    }

    public void setPromotionItemViewType(final int promotionItemViewType) {
        this.promotionItemViewType = promotionItemViewType;
    }

    public void setPromotionItemsCount(final long promotionItemsCount) {
        this.promotionItemsCount = promotionItemsCount;
    }

    public void setPromotionRecentItemList(
            final List<StorePromotionItemModel> promotionRecentItemList) {
        this.promotionRecentItemList = promotionRecentItemList;
    }

    public void setSelected(final boolean selected) {
        isSelected = selected;
    }
}
