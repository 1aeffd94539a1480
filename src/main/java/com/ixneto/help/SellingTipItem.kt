/*
 * Describes a selling tip image with an optional nested ImageData block, mapped from JSON by the
 * serialized names and passed between components as a Parcelable. writeToParcel emits the two
 * strings, then a presence flag, then the nested strings when the block is present. The Parcel
 * constructor mirrors that sequence and delegates the nested part to ImageData.CREATOR.
 */
package com.ixneto.help

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * When built from Kotlin without the third argument, imageData starts as an empty ImageData rather
 * than null; a parcel carrying the 0 flag restores it as null.
 */
data class SellingTipItem(
    @SerializedName("imagetitle")
    var imageTitle: String? = null,

    @SerializedName("imagelink")
    var imageLink: String? = null,

    @SerializedName("imagedata")
    var imageData: ImageData? = ImageData()) : Parcelable {

    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readInt().let { if (it != 0) ImageData.CREATOR.createFromParcel(source) else null }
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageTitle)
        parcel.writeString(imageLink)
        if (imageData != null) {
            parcel.writeInt(1)
            imageData?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

    }

    data class ImageData(
        @SerializedName("datadescription")
        var dataDescription: String? = null,

        @SerializedName("dataimagelink")
        var dataVideoLink: String? = null): Parcelable {

        constructor(source: Parcel) : this(
            source.readString(),
            source.readString()
        )

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(dataDescription)
                writeString(dataVideoLink)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ImageData> = object : Parcelable.Creator<ImageData> {
                override fun createFromParcel(source: Parcel): ImageData = ImageData(source)
                override fun newArray(size: Int): Array<ImageData?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellingTipItem> = object : Parcelable.Creator<SellingTipItem> {
            override fun createFromParcel(source: Parcel): SellingTipItem = SellingTipItem(source)
            override fun newArray(size: Int): Array<SellingTipItem?> = arrayOfNulls(size)
        }
    }
}
