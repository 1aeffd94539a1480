/*
 * Carries a collection's id and name between Android components as a Parcelable.
 */
package com.ixneto.collections

import android.os.Parcel
import android.os.Parcelable

data class CollectionScreenInfo constructor(
    val collectionId: Long,
    val collectionName: String
) : Parcelable {
    /**
     * Reads the long and then the string, in the order writeToParcel writes them; the !! throws if
     * the name reads back null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(collectionId)
        parcel.writeString(collectionName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollectionScreenInfo> {
            override fun createFromParcel(parcel: Parcel): CollectionScreenInfo {
                return CollectionScreenInfo(parcel)
            }

            override fun newArray(size: Int): Array<CollectionScreenInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
