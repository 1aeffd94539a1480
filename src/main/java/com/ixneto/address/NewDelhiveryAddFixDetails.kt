/*
 * Carries an address-fix result across Android Parcels: a code, a confidence score, an id, a
 * validity flag and pincodes. Each nullable number or boolean is written as a presence int, 1 or
 * 0, and its value follows only when the int is 1. The private Parcel constructor reads the fields
 * back in that same order, so it and writeToParcel must change together.
 */
package com.ixneto.address

import android.os.Parcel
import android.os.Parcelable

data class NewDelhiveryAddFixDetails(
    var addressCode: String?,
    var confidenceScore: Double?,
    var delhiveryAddressFixId: Long?,
    var isValidAddress: Boolean?,
    var pincodes: String?

) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(addressCode)
        confidenceScore?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run { parcel.writeInt(0) }
        delhiveryAddressFixId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: run { parcel.writeInt(0) }
        isValidAddress?.let {
            parcel.writeInt(1)
            // A present Boolean takes two ints, so true writes 1 then 1 and false writes 1 then 0,
            // while null writes only the 0 marker.
            parcel.writeInt(if (it) 1 else 0)
        } ?: run { parcel.writeInt(0) }
        parcel.writeString(pincodes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewDelhiveryAddFixDetails> {
        override fun createFromParcel(parcel: Parcel): NewDelhiveryAddFixDetails {
            return NewDelhiveryAddFixDetails(parcel)
        }

        override fun newArray(size: Int): Array<NewDelhiveryAddFixDetails?> {
            return arrayOfNulls(size)
        }
    }
}
