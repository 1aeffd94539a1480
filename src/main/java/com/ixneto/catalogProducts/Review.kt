/*
 * Lets a product review cross Android Parcel boundaries: writeToParcel writes the fields in a
 * fixed order, and Creator, exposed as CREATOR, reads them back in that same order. The nullable
 * Long and the nullable image list are each preceded by an int presence flag of 1 or 0. Nested
 * ReviewImage values are handled by ReviewImage's own writeToParcel and CREATOR. Nullable strings
 * rely on writeString and readString, which carry null themselves.
 */
package com.ixneto.catalogProducts

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class Review(
    val productId: Long,
    val productName: String,
    val productCode: String,
    val productImageUrl: ReviewImage,
    val reviewerName: String,
    val reviewComment: String?,
    val reviewRating: Int,
    val reviewTime: Long?,
    val reviewImageUrl: List<ReviewImage>?,
    val status: String?
) : Parcelable {
    /**
     * A Parcel stores no field names, so adding or moving a field here means making the same
     * change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(productId)
        parcel.writeString(productName)
        parcel.writeString(productCode)
        // The cover image is written inline with no presence flag, which matches its non-null type
        // on both sides.
        productImageUrl.writeToParcel(parcel, 0)
        parcel.writeString(reviewerName)
        parcel.writeString(reviewComment)
        parcel.writeInt(reviewRating)
        if (reviewTime != null) {
            // presence marker followed by the value
            parcel.writeInt(1)
            parcel.writeLong(reviewTime)
        } else {
            parcel.writeInt(0)
        }
        // Example: a list of two images writes 1, 2, then both images; an empty list writes 1, 0;
        // null writes only 0, so empty and null stay distinct.
        if (reviewImageUrl != null) {
            parcel.writeInt(1)
            parcel.writeInt(reviewImageUrl.size)
            reviewImageUrl.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Review> {
        override fun createFromParcel(parcel: Parcel): Review {
            val productId = parcel.readLong()
            // The !! calls rely on writeToParcel always writing these non-null properties.
            val productName = parcel.readString()!!
            val productCode = parcel.readString()!!
            val productImageUrl = ReviewImage.CREATOR.createFromParcel(parcel)
            val reviewerName = parcel.readString()!!
            val reviewComment = parcel.readString()
            val reviewRating = parcel.readInt()
            // Any nonzero flag means a Long follows, which matches the 1 or 0 written for
            // reviewTime.
            val optionalR = parcel.readInt()
            var reviewTime: Long? = null
            if (optionalR != 0) {
                reviewTime = parcel.readLong()
            }
            var reviewReviewUrl: ArrayList<ReviewImage>? = null
            val optionalI = parcel.readInt()
            if (optionalI != 0) {
                // The size sets the list's capacity and how many ReviewImage records are read
                // before status.
                val size = parcel.readInt()
                val images = ArrayList<ReviewImage>(size)
                repeat (size) {
                    images.add(ReviewImage.CREATOR.createFromParcel(parcel))
                }
                reviewReviewUrl = images
            }
            val status = parcel.readString()
            return Review(
                productId,
                productName,
                productCode,
                productImageUrl,
                reviewerName,
                reviewComment,
                reviewRating,
                reviewTime,
                reviewReviewUrl,
                status,
            )
        }

        override fun newArray(size: Int): Array<Review?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Review> = Creator()
    }
}
