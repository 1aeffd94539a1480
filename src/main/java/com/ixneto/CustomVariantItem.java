/*
 * Bundles an int drawable id, a category name and an optional CustomVariantListModel. The fields
 * are public and CustomVariantItem$$Parcelable assigns them directly, so it depends on the empty
 * constructor and on these field names.
 */
package com.ixneto;

public class CustomVariantItem {

    public int drawableSrcId;
    public String categoryName;
    public CustomVariantListModel customVariantListModel;

    public CustomVariantItem(){

    }

    public CustomVariantItem(int drawableSrcId, String categoryName, CustomVariantListModel customVariantListModel) {
        this.drawableSrcId = drawableSrcId;
        this.categoryName = categoryName;
        this.customVariantListModel = customVariantListModel;
    }

    /**
     * Leaves customVariantListModel null, so callers of getCustomVariantListModel must allow for
     * that.
     */
    public CustomVariantItem(int drawableSrcId, String categoryName) {
        this.drawableSrcId = drawableSrcId;
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public CustomVariantListModel getCustomVariantListModel() {
        return customVariantListModel;
    }

    public int getDrawableSrcId() {
        return drawableSrcId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCustomVariantListModel(CustomVariantListModel customVariantListModel) {
        this.customVariantListModel = customVariantListModel;
    }

    public void setDrawableSrcId(int drawableSrcId) {
        this.drawableSrcId = drawableSrcId;
    }

}
