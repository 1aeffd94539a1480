/*
 * Middle level of the category tree, holding the leaf categories under one sub-category. Category
 * parcels each instance through writeToParcel and CREATOR.
 */
package com.melvevia.client.remote.response.ixreTra

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SubCategory(
    @Expose @SerializedName("ixbeTixSubCategoryId") val id: String,
    @Expose @SerializedName("ixbeTixSubCategoryName") val name: String,
    @Expose @SerializedName("ixbeTixMasterProductCategoryList") val categories: List<LeafCategory>
) : Parcelable {
    /**
     * Mirrors writeToParcel: id, name, a leaf count and then that many LeafCategory records. A
     * count of 2 reads exactly two.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<LeafCategory>().apply {
            (1..parcel.readInt()).map { this.add(LeafCategory.CREATOR.createFromParcel(parcel)) }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(name)
            // The size is written first so the reading constructor knows how many leaf records
            // follow.
            writeInt(categories.size)
            categories.forEach { it.writeToParcel(this, 0) }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubCategory> {
            override fun createFromParcel(parcel: Parcel): SubCategory = SubCategory(parcel)

            override fun newArray(size: Int): Array<SubCategory?> = arrayOfNulls(size)
        }
    }
}
