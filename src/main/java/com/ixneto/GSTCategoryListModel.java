/*
 * Holds a GST category listing read by Gson: one requested subcategory, a list of recently used
 * subcategories, and lists of popular and other categories. Gson fills the fields directly by JSON
 * key, so the names of the getters and setters play no part in parsing.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GSTCategoryListModel {

    /**
     * The getter and setter for this field are named getCategoryRequestedCategory and
     * setCategoryRequestedCategory, not after the JSON key.
     */
    @SerializedName("categoryRequestedSubcategoryInfo")
    private GSTSubCategoryModel categoryRequestedSubcategoryInfo;

    /**
     * Each list stays null, not empty, when its key is absent from the JSON, so callers must check
     * for null before iterating.
     */
    @SerializedName("recentlyUsedSubcategoryInfoList")
    private List<GSTSubCategoryModel> recentlyUsedSubcategoryInfoList;

    @SerializedName("popularCategoryIdAndNameList")
    private List<GSTCategoryModel> popularCategoryIdAndNameList;

    @SerializedName("otherGstCategoryIdAndNameList")
    private List<GSTCategoryModel> otherGstCategoryIdAndNameList;


    /**
     * Gives Gson a no-argument constructor, and every field starts as null.
     */
    public GSTCategoryListModel() {
    }

    public GSTSubCategoryModel getCategoryRequestedCategory() {
        return categoryRequestedSubcategoryInfo;
    }

    public List<GSTCategoryModel> getOtherGstCategoryIdAndNameList() {
        return otherGstCategoryIdAndNameList;
    }

    public List<GSTCategoryModel> getPopularCategoryIdAndNameList() {
        return popularCategoryIdAndNameList;
    }

    public List<GSTSubCategoryModel> getRecentlyUsedSubcategoryInfoList() {
        return recentlyUsedSubcategoryInfoList;
    }

    public void setCategoryRequestedCategory(GSTSubCategoryModel categoryRequestedSubcategoryInfo) {
        this.categoryRequestedSubcategoryInfo = categoryRequestedSubcategoryInfo;
    }

    public void setOtherGstCategoryIdAndNameList(List<GSTCategoryModel> otherGstCategoryIdAndNameList) {
        this.otherGstCategoryIdAndNameList = otherGstCategoryIdAndNameList;
    }

    public void setPopularCategoryIdAndNameList(List<GSTCategoryModel> popularCategoryIdAndNameList) {
        this.popularCategoryIdAndNameList = popularCategoryIdAndNameList;
    }

    public void setRecentlyUsedSubcategoryInfoList(List<GSTSubCategoryModel> recentlyUsedSubcategoryInfoList) {
        this.recentlyUsedSubcategoryInfoList = recentlyUsedSubcategoryInfoList;
    }
}
