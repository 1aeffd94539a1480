/*
 * Holds one pickup location for a store (address parts, pincode, seller name and phone, status and
 * ids) and passes it between Android components as a Parcelable. writeToParcel writes the eleven
 * fields in a fixed order. CREATOR rebuilds an instance by reading them back in that same order
 * through the constructor, so the two sequences must always change together. The selection flag is
 * carried in the parcel even though it is marked transient for other serializers.
 */
package com.ixneto.store

import android.os.Parcel
import android.os.Parcelable

/**
 * isSelected has the JVM transient modifier, so Gson and Java serialization skip it. The numeric
 * ids default to 0, and the seller name and phone default to empty text.
 */
class PickupAddress(
        @Transient var isSelected : Boolean = false,
        var pickupAddressLine1: String? = null,
        var pickupAddressLine2: String? = null,
        var pickupCity: String? = null,
        var pickupLandmark: String? = null,
        var pickupLocationId: Long = 0,
        var pickupPincode: String? = null,
        var pickupSellerName: String="",
        var pickupSellerPhone: String="",
        var status: String? = null,
        var storeId: Long = 0): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is written as 1 or 0, and createFromParcel treats any nonzero int as true.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeString(pickupAddressLine1)
        parcel.writeString(pickupAddressLine2)
        parcel.writeString(pickupCity)
        parcel.writeString(pickupLandmark)
        parcel.writeLong(pickupLocationId)
        parcel.writeString(pickupPincode)
        parcel.writeString(pickupSellerName)
        parcel.writeString(pickupSellerPhone)
        parcel.writeString(status)
        parcel.writeLong(storeId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PickupAddress> = object : Parcelable.Creator<PickupAddress> {
            override fun createFromParcel(parcel: Parcel): PickupAddress {
                val pickupAddress = PickupAddress(
                        parcel.readInt()!=0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readLong()
                )
                return pickupAddress
            }

            override fun newArray(size: Int): Array<PickupAddress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
