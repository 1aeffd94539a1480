/*
 * Holds one GST subcategory with its parent category, thumbnail URL, HSN number and slab-to-tax
 * map; Gson reads it, and Android components pass it as a Parcelable. Equality and hashing use
 * only the subcategory id, so two models with the same id count as one in sets and maps whatever
 * their other fields hold. writeToParcel and the Parcel constructor must list fields in the same
 * order and with the same types, or every later value read back is shifted.
 */
package com.ixneto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class GSTSubCategoryModel implements Parcelable {

    @SerializedName("gstSubcategoryId")
    private long gstSubcategoryId;

    @SerializedName("gstSubcategoryName")
    private String gstSubcategoryName;

    @SerializedName("gstCategoryId")
    private long gstCategoryId;

    @SerializedName("gstCategoryName")
    private String gstCategoryName;

    @SerializedName("subCategoryThumbnailUrl")
    private String subCategoryThumbnailUrl;

    @SerializedName("hsnNumber")
    private String hsnNumber;

    /**
     * Keys are strings and values are Longs as read from JSON; nothing here checks the keys'
     * content or order.
     */
    @SerializedName("gstSlabUpperLimitVsTaxMap")
    private Map<String, Long> gstSlabUpperLimitVsTaxMap;

    /**
     * This field is transient, so Gson skips it, but writeToParcel carries it as one byte.
     * Selection therefore survives parceling but not JSON.
     */
    private transient boolean isSelected;

    public static final Parcelable.Creator<GSTSubCategoryModel> CREATOR
            = new Parcelable.Creator<GSTSubCategoryModel>() {
        @Override
        public GSTSubCategoryModel createFromParcel(Parcel in) {
            return new GSTSubCategoryModel(in);
        }

        @Override
        public GSTSubCategoryModel[] newArray(int size) {
            return new GSTSubCategoryModel[size];
        }
    };

    /**
     * The parameters come in category, subcategory, map, HSN order, which differs from the field
     * order, and subCategoryThumbnailUrl is left null.
     */
    public GSTSubCategoryModel(long gstCategoryId, String gstCategoryName, long gstSubcategoryId, String gstSubcategoryName, Map<String, Long> gstSlabUpperLimitVsTaxMap, String hsnNumber) {
        this.gstSubcategoryName = gstSubcategoryName;
        this.gstSubcategoryId = gstSubcategoryId;
        this.gstCategoryId = gstCategoryId;
        this.gstCategoryName = gstCategoryName;
        this.hsnNumber = hsnNumber;
        this.gstSlabUpperLimitVsTaxMap = gstSlabUpperLimitVsTaxMap;
    }


    public GSTSubCategoryModel() {

    }

    /**
     * Returns the same CREATOR instance that Android uses to rebuild models from a Parcel.
     */
    public static Parcelable.Creator<GSTSubCategoryModel> getCREATOR() {
        return CREATOR;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof GSTSubCategoryModel))
            return false;
        GSTSubCategoryModel that = (GSTSubCategoryModel) o;
        // Only the subcategory id is compared; the name, category, map and selection are ignored.
        return this.getGstSubcategoryId() == that.getGstSubcategoryId();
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

    public String getSubCategoryThumbnailUrl() {
        return subCategoryThumbnailUrl;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int, as Long.hashCode does. For example, id 5 gives 5, while
        // id 4294967297 gives 4294967297 ^ 1, whose low 32 bits are 0, so the hash is 0.
        return (int) (getGstSubcategoryId() ^ (getGstSubcategoryId() >>> 32));
    }

    public boolean isSelected() {
        return isSelected;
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

    public void setGstSubcategoryId(long gstSubcategoryId) {
        this.gstSubcategoryId = gstSubcategoryId;
    }

    public void setGstSubcategoryName(String gstSubcategoryName) {
        this.gstSubcategoryName = gstSubcategoryName;
    }

    public void setHsnNumber(String hsnNumber) {
        this.hsnNumber = hsnNumber;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSubCategoryThumbnailUrl(String subCategoryThumbnailUrl) {
        this.subCategoryThumbnailUrl = subCategoryThumbnailUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gstSubcategoryName);
        dest.writeLong(this.gstSubcategoryId);
        dest.writeString(this.gstCategoryName);
        dest.writeLong(this.gstCategoryId);
        dest.writeString(this.hsnNumber);
        dest.writeMap(this.gstSlabUpperLimitVsTaxMap);
        // The boolean goes out as a single byte, 1 for true and 0 for false, and the constructor
        // reads any nonzero byte back as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public GSTSubCategoryModel(Parcel in) {
        this.gstSubcategoryName = in.readString();
        this.gstSubcategoryId = in.readLong();
        this.gstCategoryName = in.readString();
        this.gstCategoryId = in.readLong();
        this.hsnNumber = in.readString();
        // readMap fills a new HashMap, so the field is always a HashMap whatever Map type was
        // written, and it is never null after this constructor.
        this.gstSlabUpperLimitVsTaxMap = new HashMap<>();
        in.readMap(this.gstSlabUpperLimitVsTaxMap, getClass().getClassLoader());
        this.isSelected = in.readByte() != 0;
    }

}
