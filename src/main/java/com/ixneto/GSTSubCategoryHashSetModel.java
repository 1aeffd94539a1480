/*
 * A LinkedHashSet that also carries one GST subcategory's ids, names, HSN number and slab-to-tax
 * map. Equality and hashing combine the set's elements with the subcategory id; the names,
 * category id, HSN number and map play no part.
 */
package com.ixneto;

import java.util.LinkedHashSet;
import java.util.Map;

public class GSTSubCategoryHashSetModel extends LinkedHashSet{

    private long gstSubcategoryId;

    private String gstSubcategoryName;

    private long gstCategoryId;

    private String gstCategoryName;

    private String hsnNumber;

    /**
     * The map is kept as the reference given; neither the constructor nor the setter copies it.
     */
    private Map<String, Long> gstSlabUpperLimitVsTaxMap;

    public GSTSubCategoryHashSetModel(long gstCategoryId, String gstCategoryName, long gstSubcategoryId, String gstSubcategoryName, Map<String, Long> gstSlabUpperLimitVsTaxMap, String hsnNumber) {
        this.gstCategoryId = gstCategoryId;
        this.gstCategoryName = gstCategoryName;
        this.gstSubcategoryId = gstSubcategoryId;
        this.gstSubcategoryName = gstSubcategoryName;
        this.gstSlabUpperLimitVsTaxMap = gstSlabUpperLimitVsTaxMap;
        this.hsnNumber = hsnNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof GSTSubCategoryHashSetModel))
            return false;
        // super.equals compares the set contents, so two instances with the same subcategory id
        // but different elements are not equal.
        if (!super.equals(o))
            return false;

        GSTSubCategoryHashSetModel subCategoryModel = (GSTSubCategoryHashSetModel) o;

        return gstSubcategoryId == subCategoryModel.gstSubcategoryId;

    }

    public long getGstCategoryId() {
        return gstCategoryId;
    }

    public String getGstCategoryName() {
        return gstCategoryName;
    }

    public Map<String, Long> getGstSlabUpperLimitVsTaxMap() {
        return gstSlabUpperLimitVsTaxMap;
    }

    public long getGstSubcategoryId() {
        return gstSubcategoryId;
    }

    public String getGstSubcategoryName() {
        return gstSubcategoryName;
    }

    public String getHsnNumber() {
        return hsnNumber;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds the 64-bit id into an int by xoring its high and low halves, then mixes it with
        // the elements' hash. For example, an empty set with id 7 gives 31*0+7 = 7.
        result = 31 * result + (int) (gstSubcategoryId ^ (gstSubcategoryId >>> 32));
        return result;
    }

    /**
     * Only delegates to LinkedHashSet.remove, so behavior is unchanged.
     */
    @Override
    public boolean remove(Object o) {
        return super.remove(o);
    }

    public void setGstCategoryId(long gstCategoryId) {
        this.gstCategoryId = gstCategoryId;
    }

    public void setGstCategoryName(String gstCategoryName) {
        this.gstCategoryName = gstCategoryName;
    }

    public void setGstSlabUpperLimitVsTaxMap(Map<String, Long> gstSlabUpperLimitVsTaxMap) {
        this.gstSlabUpperLimitVsTaxMap = gstSlabUpperLimitVsTaxMap;
    }

    /**
     * Changing the id, or the set's elements, after this object has been put in a hash-based
     * collection changes its hash, and the collection can then no longer find it.
     */
    public void setGstSubcategoryId(long gstSubcategoryId) {
        this.gstSubcategoryId = gstSubcategoryId;
    }

    public void setGstSubcategoryName(String gstSubcategoryName) {
        this.gstSubcategoryName = gstSubcategoryName;
    }

    public void setHsnNumber(String hsnNumber) {
        this.hsnNumber = hsnNumber;
    }
}
