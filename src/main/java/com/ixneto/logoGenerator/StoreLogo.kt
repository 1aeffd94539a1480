/*
 * Holds a business's logo selection as a Parcelable: writeToParcel writes six fields, and CREATOR
 * rebuilds them through the Parcel constructor in that same order.
 */
package com.ixneto.logoGenerator

import android.os.Parcel
import android.os.Parcelable

data class StoreLogo(val businessName: String, val logoId: Long, val fontId: Long,
                     val logoName: String, val logoUrl: String, val logoColor: String?) : Parcelable {

    /**
     * Reads must follow the write order exactly; any non-nullable field that reads back as null
     * throws at its !! check.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readLong(),
            source.readLong(),
            source.readString()!!,
            source.readString()!!,
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(businessName)
        writeLong(logoId)
        writeLong(fontId)
        writeString(logoName)
        writeString(logoUrl)
        writeString(logoColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoreLogo> = object : Parcelable.Creator<StoreLogo> {
            override fun createFromParcel(source: Parcel): StoreLogo = StoreLogo(source)
            override fun newArray(size: Int): Array<StoreLogo?> = arrayOfNulls(size)
        }
    }
}
