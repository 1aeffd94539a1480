/*
 * Packs three flags, the phone fields and a temporary token into a Parcel and back. The booleans
 * are written as ints (1 for true, 0 for false) and the three strings follow.
 */
package app.database.entity

import android.os.Parcel
import android.os.Parcelable

data class OtpRequestData(
    val isReseller: Boolean,
    val isUserANewSeller: Boolean,
    val canAllowPassword: Boolean,
    val stdCode: String,
    val mobileNumber: String,
    val tempAuthToken: String
) : Parcelable{

    companion object CREATOR : Parcelable.Creator<OtpRequestData> {
        /**
         * Reads fields in exactly the order writeToParcel writes them, so reordering either side
         * scrambles the values. Reading any string back as null throws through !!.
         */
        override fun createFromParcel(parcel: Parcel) =
            OtpRequestData(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<OtpRequestData>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if(isReseller) 1 else 0)
        parcel.writeInt(if(isUserANewSeller) 1 else 0)
        parcel.writeInt(if(canAllowPassword) 1 else 0)
        parcel.writeString(stdCode)
        parcel.writeString(mobileNumber)
        parcel.writeString(tempAuthToken)
    }
}
