/*
 * Gson wrapper that reads the JSON key "listElements" into a list of StoreViewsModel entries; the
 * list stays null when that key is absent.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreViewsListModel {
    @SerializedName("listElements")
    private List<StoreViewsModel> storeViewsModelList;

    public List<StoreViewsModel> getStoreViewsModelList() {
        return storeViewsModelList;
    }

    public void setStoreViewsModelList(List<StoreViewsModel> storeViewsModelList) {
        this.storeViewsModelList = storeViewsModelList;
    }
}
