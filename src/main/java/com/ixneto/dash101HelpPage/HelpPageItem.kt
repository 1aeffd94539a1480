/*
 * Models a help page entry that can nest child entries of the same type, and writes it to and
 * restores it from a Parcel. The write and the parcel constructor must keep the same field order.
 * The child list is sent as a presence flag, then a count, then each child in turn, read back
 * recursively through CREATOR.
 */
package com.ixneto.dash101HelpPage

import android.os.Parcel
import android.os.Parcelable

data class HelpPageItem(
    val title: String,
    val text: String?,
    val type: String?,
    val coverImageUrl: String?,
    val language: String?,
    val redirectUrl: String?,
    val resourceUrl: String?,
    val resourceUrls: List<String>?,
    val data: List<HelpPageItem>? ,
    val duration: String?) : Parcelable {

    /**
     * Only title is non-null; reading a null into it throws at the !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        if (parcel.readInt() != 0) {
            val list = ArrayList<HelpPageItem>()
            // For a count of 3 the range 1..3 reads three children; a count of 0 gives an empty
            // range and an empty list, unlike a flag of 0, which gives null.
            for (i in 1..parcel.readInt()) {
                list.add(CREATOR.createFromParcel(parcel))
            }
            list
        } else null,
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(text)
        parcel.writeString(type)
        parcel.writeString(coverImageUrl)
        parcel.writeString(language)
        parcel.writeString(redirectUrl)
        parcel.writeString(resourceUrl)
        parcel.writeStringList(resourceUrls)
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
        parcel.writeString(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HelpPageItem> {
        override fun createFromParcel(parcel: Parcel): HelpPageItem {
            return HelpPageItem(parcel)
        }

        override fun newArray(size: Int): Array<HelpPageItem?> {
            return arrayOfNulls(size)
        }
    }
}
