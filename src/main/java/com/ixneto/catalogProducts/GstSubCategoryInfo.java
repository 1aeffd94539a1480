/*
 * Holds one GST subcategory record bound by Gson to its JSON keys, including two nested slab map
 * objects. The plain getters and setters neither check nor copy values.
 * GstSubCategoryInfo$$Parcelable reads and writes these private fields by their exact names, so
 * renaming a field here without updating those strings breaks parcelling.
 */
package com.ixneto.catalogProducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GstSubCategoryInfo {

    /**
     * The ids are Long wrappers, so a missing JSON key leaves them null. The parcel wrapper keeps
     * that null by writing a presence flag.
     */
    @Expose
    @SerializedName("gstCategoryId")
    private Long gstCategoryId;
    @Expose
    @SerializedName("gstCategoryName")
    private String gstCategoryName;
    /**
     * A nested object that Gson fills from the JSON object under this key. The getter returns the
     * stored instance itself.
     */
    @Expose
    @SerializedName("gstSlabUpperLimitVsTaxMap")
    private GstSlabUpperLimitVsTaxMap gstSlabUpperLimitVsTaxMap;
    @Expose
    @SerializedName("gstSubcategoryId")
    private Long gstSubcategoryId;
    @Expose
    @SerializedName("gstSubcategoryName")
    private String gstSubcategoryName;
    @Expose
    @SerializedName("hsnNumber")
    private String hsnNumber;
    /**
     * Kept as the raw String from the JSON, and no set of allowed values is enforced here.
     */
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Typed separately from gstSlabUpperLimitVsTaxMap, so each key maps to its own class.
     */
    @Expose
    @SerializedName("tcsGstSlabUpperLimitVsTaxMap")
    private TcsGstSlabUpperLimitVsTaxMap tcsGstSlabUpperLimitVsTaxMap;

    public Long getGstCategoryId() {
        return gstCategoryId;
    }

    public void setGstCategoryId(Long gstCategoryId) {
        this.gstCategoryId = gstCategoryId;
    }

    public String getGstCategoryName() {
        return gstCategoryName;
    }

    public void setGstCategoryName(String gstCategoryName) {
        this.gstCategoryName = gstCategoryName;
    }

    public GstSlabUpperLimitVsTaxMap getGstSlabUpperLimitVsTaxMap() {
        return gstSlabUpperLimitVsTaxMap;
    }

    public void setGstSlabUpperLimitVsTaxMap(GstSlabUpperLimitVsTaxMap gstSlabUpperLimitVsTaxMap) {
        this.gstSlabUpperLimitVsTaxMap = gstSlabUpperLimitVsTaxMap;
    }

    public Long getGstSubcategoryId() {
        return gstSubcategoryId;
    }

    public void setGstSubcategoryId(Long gstSubcategoryId) {
        this.gstSubcategoryId = gstSubcategoryId;
    }

    public String getGstSubcategoryName() {
        return gstSubcategoryName;
    }

    public void setGstSubcategoryName(String gstSubcategoryName) {
        this.gstSubcategoryName = gstSubcategoryName;
    }

    public String getHsnNumber() {
        return hsnNumber;
    }

    public void setHsnNumber(String hsnNumber) {
        this.hsnNumber = hsnNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public TcsGstSlabUpperLimitVsTaxMap getTcsGstSlabUpperLimitVsTaxMap() {
        return tcsGstSlabUpperLimitVsTaxMap;
    }

    public void setTcsGstSlabUpperLimitVsTaxMap(TcsGstSlabUpperLimitVsTaxMap tcsGstSlabUpperLimitVsTaxMap) {
        this.tcsGstSlabUpperLimitVsTaxMap = tcsGstSlabUpperLimitVsTaxMap;
    }

}
