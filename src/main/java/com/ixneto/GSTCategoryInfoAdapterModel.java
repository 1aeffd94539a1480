/*
 * Mutable holder the GST screen's adapter reads; the item type tells which of the two lists a row
 * carries.
 */
package com.ixneto;

import java.util.List;

/**
 * One section of the GST classification screen for its adapter: the item type (101 for a
 * category list, 102 for recent sub-categories) and the list that section shows.
 */
public class GSTCategoryInfoAdapterModel {
    /**
     * An int starts at 0, which is neither 101 nor 102, until the setter runs.
     */
    private int gstCategoryInfoItemType;
    /**
     * The setters store the list given, not a copy, so later changes to the caller's list show up
     * here.
     */
    private List<GSTCategoryModel> categoryList;
    private List<GSTSubCategoryModel> subCategoryList;

    public int getGstCategoryInfoItemType() {
        return gstCategoryInfoItemType;
    }

    public void setGstCategoryInfoItemType(int gstCategoryInfoItemType) {
        this.gstCategoryInfoItemType = gstCategoryInfoItemType;
    }

    public List<GSTCategoryModel> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<GSTCategoryModel> categoryList) {
        this.categoryList = categoryList;
    }

    public List<GSTSubCategoryModel> getSubCategoryList() {
        return subCategoryList;
    }

    public void setSubCategoryList(List<GSTSubCategoryModel> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }
}
