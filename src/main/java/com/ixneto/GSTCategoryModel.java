/*
 * Holds one GST category's id and name, which Gson reads from gstCategoryId and gstCategoryName,
 * plus a local selection flag.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class GSTCategoryModel {

    @SerializedName("gstCategoryId")
    private long gstCategoryId;

    /**
     * The JSON key is gstCategoryName but the field is categoryName, and
     * GSTCategoryModel$$Parcelable reads the field by that Java name.
     */
    @SerializedName("gstCategoryName")
    private String categoryName;

    /**
     * This field is transient, so Gson neither reads nor writes it, and it is false on every
     * parsed instance.
     */
    private transient boolean isSelected;

    public GSTCategoryModel() {
    }

    public String getCategoryName() {
        return categoryName;
    }

    public long getGstCategoryId() {
        return gstCategoryId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setGstCategoryId(long gstCategoryId) {
        this.gstCategoryId = gstCategoryId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
