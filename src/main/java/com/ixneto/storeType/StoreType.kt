/*
 * Represents a store type by id, name and image URL, and writes it to and rebuilds it from a
 * Parcel field by field in one fixed order.
 */
package com.ixneto.storeType

import android.os.Parcel
import android.os.Parcelable

data class StoreType(val id: Long, val name: String, val imageUrl: String) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            writeString(name)
            writeString(imageUrl)
        }
    }

    class Creator : Parcelable.Creator<StoreType> {
        override fun createFromParcel(parcel: Parcel): StoreType {
            // Reads in the same order writeToParcel wrote; a null string in the parcel throws a
            // NullPointerException here.
            return StoreType(parcel.readLong(), parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<StoreType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
