/*
 * Holds the two result lists of a GST search, subcategory matches and category matches, which Gson
 * reads from the keys subcategorySearchResultList and categorySearchResultList.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GSTSearchCategoryModelList {


    /**
     * Each list is null when its key is absent from the JSON, so callers should check for null as
     * well as for an empty list.
     */
    @SerializedName("subcategorySearchResultList")
    private List<GSTSubCategoryModel> subcategorySearchResultList;

    @SerializedName("categorySearchResultList")
    private List<GSTCategoryModel> categorySearchResultList;

    public List<GSTCategoryModel> getCategorySearchResultList() {
        return categorySearchResultList;
    }

    public List<GSTSubCategoryModel> getSubcategorySearchResultList() {
        return subcategorySearchResultList;
    }

    public void setCategorySearchResultList(List<GSTCategoryModel> categorySearchResultList) {
        this.categorySearchResultList = categorySearchResultList;
    }

    public void setSubcategorySearchResultList(List<GSTSubCategoryModel> subcategorySearchResultList) {
        this.subcategorySearchResultList = subcategorySearchResultList;
    }
}
