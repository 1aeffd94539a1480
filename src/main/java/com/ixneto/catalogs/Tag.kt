/*
 * Models a ranked tag with a gradient that can be read from JSON and passed between Android
 * components as a Parcelable. A Parcel keeps no field names, so writeToParcel and createFromParcel
 * must handle the same fields in the same order.
 */
package com.ixneto.catalogs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Tag(
    @SerializedName("tagId") val id: Int,
    @SerializedName("type") val type: String,
    @SerializedName("tagText") val text: String?,
    @SerializedName("tagSubText") val subtext: String?,
    @SerializedName("leftGradientColour") val leftGradient: String,
    @SerializedName("rightGradientColour") val rightGradient: String,
    @SerializedName("tagRank") val rank: Int,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(type)
        parcel.writeString(text)
        parcel.writeString(subtext)
        parcel.writeString(leftGradient)
        parcel.writeString(rightGradient)
        parcel.writeInt(rank)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tag> {
        /**
         * Reads fields in write order; type and both gradient colours are asserted non-null, while
         * text and subtext may come back null.
         */
        override fun createFromParcel(parcel: Parcel): Tag {
            return Tag(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
            )
        }

        /**
         * Every slot of the returned array starts null.
         */
        override fun newArray(size: Int): Array<Tag?> {
            return arrayOfNulls(size)
        }
    }
}
