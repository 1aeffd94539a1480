/*
 * Carries one FAQ answer that Gson fills from JSON. As a Parcelable it is written and read as
 * exactly three strings, with no count or flag.
 */
package com.ixneto.help

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FaqDetailAnswer(
        @SerializedName("faqanswertitle") var title: String? = null,
        @SerializedName("faqanswerdescription") var description: String? = null,
        @SerializedName("faqanswermedialink") var mediaLink: String? = null
) : Parcelable {
    /**
     * Keep this write order in step with the read order in createFromParcel. FaqDetailQuestion
     * calls this method right after writing its presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(mediaLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FaqDetailAnswer> {
        override fun createFromParcel(parcel: Parcel): FaqDetailAnswer {
            // Kotlin evaluates arguments left to right, so the three reads fill title, description
            // and mediaLink in the order they were written.
            return FaqDetailAnswer(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<FaqDetailAnswer?> {
            return arrayOfNulls(size)
        }
    }

}
