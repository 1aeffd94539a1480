/*
 * Carries an optional error message across Android components by writing it to a Parcel as a
 * single string and reading it back from there.
 */
package com.ixneto

import android.os.Parcel
import android.os.Parcelable

data class PremiumErrorMessageResponse(
    val message: String? = ""
) : Parcelable {
    /**
     * A null string read from the parcel stays null; the empty default applies only when the
     * argument is left out.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PremiumErrorMessageResponse> {
        override fun createFromParcel(parcel: Parcel): PremiumErrorMessageResponse {
            return PremiumErrorMessageResponse(parcel)
        }

        override fun newArray(size: Int): Array<PremiumErrorMessageResponse?> {
            return arrayOfNulls(size)
        }
    }
}
