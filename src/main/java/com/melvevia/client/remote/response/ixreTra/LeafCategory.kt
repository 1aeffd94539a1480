/*
 * Innermost level of the category tree: an id and a name that Gson maps from JSON and that are
 * parcelled as two plain strings.
 */
package com.melvevia.client.remote.response.ixreTra

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LeafCategory(
    @Expose @SerializedName("ixbeTixLeafCategoryId") val id: String,
    @Expose @SerializedName("ixbeTixLeafCategoryName") val name: String
) : Parcelable {
    /**
     * Reads id and then name, in the same order writeToParcel writes them. Both must be non-null,
     * or the !! throws.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(name)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LeafCategory> {
            override fun createFromParcel(parcel: Parcel): LeafCategory = LeafCategory(parcel)

            override fun newArray(size: Int): Array<LeafCategory?> = arrayOfNulls(size)
        }
    }
}
