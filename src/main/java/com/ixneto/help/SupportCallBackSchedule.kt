/*
 * Represents a callback time slot and whether it is open, filled from JSON and passed as a
 * Parcelable. The nullable Boolean is encoded as int markers so that null, true and false stay
 * distinct after a round trip.
 */
package com.ixneto.help

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SupportCallBackSchedule(
    @SerializedName("timeSlot")
    var timeSlot: String? = null,

    @SerializedName("available")
    var available: Boolean? = null) : Parcelable {
    /**
     * Mirrors writeToParcel: true arrives as 1 then 1, false as 1 then 0, and null as a lone 0, in
     * which case no second int is read.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readInt().let { if (it != 0) source.readInt() != 0 else null }
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(timeSlot)
        // A null value is written as a single 0 marker; otherwise a 1 marker followed by the value
        if (available != null) {
            parcel.writeInt(1)
            parcel.writeInt((if (available == true) {
                1
            } else {
                0
            }))
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SupportCallBackSchedule> = object : Parcelable.Creator<SupportCallBackSchedule> {
            override fun createFromParcel(source: Parcel): SupportCallBackSchedule = SupportCallBackSchedule(source)
            override fun newArray(size: Int): Array<SupportCallBackSchedule?> = arrayOfNulls(size)
        }
    }
}
