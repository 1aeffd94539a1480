/*
 * Bundles a list of store types with two reserved ids and flattens them into a Parcel: a count,
 * then each item through the item's own parcel code, then the two ids, and the reader consumes
 * exactly that sequence.
 */
package com.ixneto.storeType

import android.os.Parcel
import android.os.Parcelable

data class StoreTypes(val storeTypes: List<StoreType>, val notAvailableStoreTypeId: Long, val notSelectedStoreTypeId: Long): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The count tells the reader how many items to rebuild, since items are written back
            // to back with no separator.
            writeInt(storeTypes.size)
            storeTypes.forEach {
                it.writeToParcel(this, 0)
            }
            writeLong(notAvailableStoreTypeId)
            writeLong(notSelectedStoreTypeId)
        }
    }

    class Creator : Parcelable.Creator<StoreTypes> {
        override fun createFromParcel(parcel: Parcel): StoreTypes {
            with(parcel) {
                var storeTypeSize = readInt()
                var storeTypeArray = ArrayList<StoreType>(storeTypeSize)
                while (storeTypeSize != 0) {
                    storeTypeArray.add(StoreType.CREATOR.createFromParcel(this))
                    storeTypeSize--
                }
                // Read only after the loop, because the ids follow the items in the stream.
                val notAvailableStoreTypeId = readLong()
                val notSelectedStoreTypeId = readLong()

                return StoreTypes(storeTypeArray, notAvailableStoreTypeId, notSelectedStoreTypeId)
            }
        }

        override fun newArray(size: Int): Array<StoreTypes?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
