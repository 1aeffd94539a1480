/*
 * Describes one help card with its title, type and optional list of help page entries, and
 * converts it to and from a Parcel. It reuses HelpPageItem's parcel format for the entries, so
 * both classes must agree on how each item is written and read.
 */
package com.ixneto.dash101HelpPage

import android.os.Parcel
import android.os.Parcelable

data class HelpPageListItemResponse(
    val cardTitle: String,
    val cardText: String?,
    val cardTitleId: String?,
    val icon: String?,
    val type: String,
    val data: List<HelpPageItem>?,
    val faqTopicId: String?) : Parcelable  {


    /**
     * cardTitle and type are non-null; the !! on them throws if a null string was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        if (parcel.readInt() != 0) {
            val list = ArrayList<HelpPageItem>()
            for (i in 1..parcel.readInt()) {
                list.add(HelpPageItem.CREATOR.createFromParcel(parcel))
            }
            list
        } else null,
        parcel.readString())

    override fun describeContents() = 0


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardTitle)
        parcel.writeString(cardText)
        parcel.writeString(cardTitleId)
        parcel.writeString(icon)
        parcel.writeString(type)
        // A flag of 1 followed by the size marks a present list and 0 marks null, matching the
        // constructor's check.
        if (data != null) {
            parcel.writeInt(1)
            parcel.writeInt(data.size)
            data.forEach { item ->
                item.writeToParcel(parcel, 0)
            }
        }
        else {
            parcel.writeInt(0)
        }
        parcel.writeString(faqTopicId)

    }

    companion object CREATOR : Parcelable.Creator<HelpPageListItemResponse> {
        override fun createFromParcel(parcel: Parcel): HelpPageListItemResponse {
            return HelpPageListItemResponse(parcel)
        }

        override fun newArray(size: Int): Array<HelpPageListItemResponse?> {
            return arrayOfNulls(size)
        }
    }

}
