/*
 * Top level of a three-level category tree that Gson fills from JSON and that Android passes
 * around as a Parcel. writeToParcel and the private Parcel constructor must handle the fields in
 * the same order. Child entries are written and read by SubCategory's own parcel code.
 */
package com.melvevia.client.remote.response.ixreTra

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

data class Category(
    @Expose @SerializedName("ixbeTixCategoryId") val id: String,
    @Expose @SerializedName("ixbeTixCategoryName") val name: String,
    @Expose @SerializedName("ixbeTixSubCategoryList") val categories: List<SubCategory>,
    @Expose @SerializedName("categoryThumbnailUrl") val categoryThumbnailUrl: String,
    @Transient var isSelected: Boolean = false
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them. The count prefix sets the range: a
     * count of 0 gives the empty range 1..0 and no children, and a count of 3 reads three
     * SubCategory records.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<SubCategory>().apply {
            (1..parcel.readInt()).map { add(SubCategory.CREATOR.createFromParcel(parcel)) }
        },
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(name)
            writeInt(categories.size)
            categories.forEach { it.writeToParcel(this, 0) }
            writeString(categoryThumbnailUrl)
            // isSelected survives a Parcel as 1 or 0, but Gson does not fill it from JSON because
            // it is a Kotlin @Transient field.
            writeInt(if (isSelected) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category = Category(parcel)

            override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
        }
    }
}
