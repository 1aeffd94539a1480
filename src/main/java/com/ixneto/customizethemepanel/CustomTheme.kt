/*
 * Holds one theme's id, name, paid flag, thumbnail and redirect link, and converts it to and from
 * an Android Parcel.
 */
package com.ixneto.customizethemepanel

import android.os.Parcel
import android.os.Parcelable

/** Custom theme details. */
data class CustomTheme(val themeId: Long,
                       val themeName: String,
                       val paid: Boolean,
                       val thumbnailImage: String,
                       val redirectUrl: String) : Parcelable {


    /**
     * Reads fields in the same order writeToParcel writes them; each !! throws if that string slot
     * holds null.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(),
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(themeId)
        parcel.writeString(themeName)
        // paid is stored as an int, 1 for true and 0 for false, which the constructor reads back
        // as nonzero.
        parcel.writeInt(if(paid) 1 else 0)
        parcel.writeString(thumbnailImage)
        parcel.writeString(redirectUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomTheme> {
        override fun createFromParcel(parcel: Parcel): CustomTheme {
            return CustomTheme(parcel)
        }

        override fun newArray(size: Int): Array<CustomTheme?> {
            return arrayOfNulls(size)
        }
    }
}
