/*
 * Parcels an image URL and a thumbnail URL as two strings, read back in the same order by Creator;
 * Review uses it for both its cover image and its list of review images.
 */
package com.ixneto.catalogProducts

import android.os.Parcel
import android.os.Parcelable

data class ReviewImage(
    val imageUrl: String?,
    val thumbnailUrl: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * No length or marker is written, so the reader consumes exactly two strings, and a null URL
     * comes back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(thumbnailUrl)
    }

    class Creator : Parcelable.Creator<ReviewImage> {
        override fun createFromParcel(parcel: Parcel): ReviewImage {
            return ReviewImage(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ReviewImage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewImage> = Creator()
    }
}
