/*
 * Holds one user address, mapped to and from JSON by Gson through the exposed serialized names and
 * passed between Android components as a Parcelable. writeToParcel and the private Parcel
 * constructor must list all thirteen fields in the same order, or every later field is read from
 * the wrong bytes. The nested fix details are framed by a 1/0 presence int, written inline through
 * their own writeToParcel and read back through their CREATOR.
 */
package com.ixneto.address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NewUserAddress(

    @Expose
    @SerializedName("userLocationId")
    var userLocationId: Long = 0,

    @Expose
    @SerializedName("userName")
    var userName: String = "",

    @Expose
    @SerializedName("userAddress")
    var userAddress: String = "",

    @Expose
    @SerializedName("userAddressLine2")
    var userAddressLine2: String? = "",

    @Expose
    @SerializedName("userAddressLandmark")
    var userAddressLandmark: String? = "",

    @Expose
    @SerializedName("userCity")
    var userCity: String = "",

    @Expose
    @SerializedName("userPincode")
    var userPincode: Int = 0,

    @Expose
    @SerializedName("userMobileNumber")
    var userMobileNumber: Long = 0,

    @Expose
    @SerializedName("isDefault")
    var isDefault: Boolean = false,

    @Expose
    @SerializedName("delhiveryAddFixDetails")
    var delhiveryAddFixDetails: NewDelhiveryAddFixDetails? = null,

    @Expose
    @SerializedName("guestUser")
    var guestUser: Boolean = false,

    @Expose
    @SerializedName("completeAddress")
    var completeAddress: String = "",
    
    @Expose
    @SerializedName("address")
    var address: String = ""
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) NewDelhiveryAddFixDetails.CREATOR.createFromParcel(parcel) else null,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userLocationId)
        parcel.writeString(userName)
        parcel.writeString(userAddress)
        parcel.writeString(userAddressLine2)
        parcel.writeString(userAddressLandmark)
        parcel.writeString(userCity)
        parcel.writeInt(userPincode)
        parcel.writeLong(userMobileNumber)
        parcel.writeInt(if (isDefault) 1 else 0)
        delhiveryAddFixDetails?.let {
            parcel.writeInt(1)
            // The nested fields follow the marker directly in this parcel, for example 1, then
            // addressCode, then the confidence marker, and flags 0 is passed on whatever flags
            // this call received.
            it.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
        parcel.writeInt(if (guestUser) 1 else 0)
        parcel.writeString(completeAddress)
        parcel.writeString(address)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewUserAddress> {
        override fun createFromParcel(parcel: Parcel): NewUserAddress {
            return NewUserAddress(parcel)
        }

        override fun newArray(size: Int): Array<NewUserAddress?> {
            return arrayOfNulls(size)
        }
    }

}
