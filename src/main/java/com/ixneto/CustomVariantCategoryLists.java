/*
 * Gson wrapper that maps the JSON key "listElements" onto a list of CustomVariantListModel. The
 * list starts null and stays null when that key is absent, so callers must check it before
 * iterating.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomVariantCategoryLists {
    @SerializedName("listElements")
    private List<CustomVariantListModel> customVariantListModelLists = null;

    /**
     *
     * @return
     * The customVariantListModelLists
     */
    public List<CustomVariantListModel> getCustomVariantListModelLists() {
        return customVariantListModelLists;
    }

    /**
     *
     * @param customVariantListModelLists
     * The listElements
     */
    public void setCustomVariantListModelLists(List<CustomVariantListModel> customVariantListModelLists) {
        this.customVariantListModelLists = customVariantListModelLists;
    }
}
