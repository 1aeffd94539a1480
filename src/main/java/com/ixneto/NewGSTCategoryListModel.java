/*
 * Holds one GST category response as Gson reads it from JSON: a cache invalidation timestamp
 * string, a list of intermediate categories, and two lists of GSTSubCategoryModel, one general and
 * one of recent entries. The @SerializedName keys match the field names. Renaming a Java field
 * therefore keeps the JSON mapping, but changing a key breaks it. Plain getters and setters expose
 * each field with no copying or checks.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewGSTCategoryListModel {

    @SerializedName("cacheInvalidationTimestamp")
    private String cacheInvalidationTimestamp;

    @SerializedName("customGstIntermediateCategoryResponseList")
    private List<CustomGstIntermediateCategory> customGstIntermediateCategoryResponseList = null;

    @SerializedName("gstSubCategoryInfoList")
    private List<GSTSubCategoryModel> gstSubCategoryInfoList = null;

    @SerializedName("recentGstSubcategoryInfoList")
    private List<GSTSubCategoryModel> recentGstSubcategoryInfoList = null;

    public String getCacheInvalidationTimestamp() {
        return this.cacheInvalidationTimestamp;
    }

    public List<CustomGstIntermediateCategory> getCustomGstIntermediateCategoryResponseList() {
        return this.customGstIntermediateCategoryResponseList;
    }

    public List<GSTSubCategoryModel> getGstSubCategoryInfoList() {
        return this.gstSubCategoryInfoList;
    }

    public List<GSTSubCategoryModel> getRecentGstSubcategoryInfoList() {
        return this.recentGstSubcategoryInfoList;
    }

    public void setCacheInvalidationTimestamp(String cacheInvalidationTimestamp) {
        this.cacheInvalidationTimestamp = cacheInvalidationTimestamp;
    }

    public void setCustomGstIntermediateCategoryResponseList(List<CustomGstIntermediateCategory> customGstIntermediateCategoryResponseList) {
        this.customGstIntermediateCategoryResponseList = customGstIntermediateCategoryResponseList;
    }

    public void setGstSubCategoryInfoList(List<GSTSubCategoryModel> gstSubCategoryInfoList) {
        this.gstSubCategoryInfoList = gstSubCategoryInfoList;
    }

    public void setRecentGstSubcategoryInfoList(List<GSTSubCategoryModel> recentGstSubcategoryInfoList) {
        this.recentGstSubcategoryInfoList = recentGstSubcategoryInfoList;
    }
}
