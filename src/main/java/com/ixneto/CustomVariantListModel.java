/*
 * Gson-mapped description of a named variant list: a boxed id, a name and a list of variant
 * strings, any of which may be null. CustomVariantListModel$$Parcelable uses the no-argument
 * constructor and then fills the private fields by name. The field names and that constructor must
 * therefore stay in step with it.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomVariantListModel  {

    @SerializedName("variantListId")
    private Long variantListId;
    @SerializedName("variantListName")
    private String variantListName;
    @SerializedName("variantsList")
    private List<String> variantsList = null;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes made through that
     * list show up through getVariantsList.
     */
    public CustomVariantListModel(Long variantListId, String variantListName, List<String> variantsList) {
        this.variantListId = variantListId;
        this.variantListName = variantListName;
        this.variantsList = variantsList;
    }

    /**
     * No args constructor for use in serialization
     */
    public CustomVariantListModel() {
    }

    /**
     *
     * @return
     * The variantListId
     */
    public Long getVariantListId() {
        return variantListId;
    }

    /**
     *
     * @param variantListId
     * The variantListId
     */
    public void setVariantListId(Long variantListId) {
        this.variantListId = variantListId;
    }

    /**
     *
     * @return
     * The variantListName
     */
    public String getVariantListName() {
        return variantListName;
    }

    /**
     *
     * @param variantListName
     * The variantListName
     */
    public void setVariantListName(String variantListName) {
        this.variantListName = variantListName;
    }

    /**
     *
     * @return
     * The variantsList
     */
    public List<String> getVariantsList() {
        return variantsList;
    }

    /**
     *
     * @param variantsList
     * The variantsList
     */
    public void setVariantsList(List<String> variantsList) {
        this.variantsList = variantsList;
    }

}
