/*
 * Holds one video entry mapped from JSON keys by Gson and lets it travel between Android
 * components as a Parcelable. The Parcel constructor reads the five strings in the same order that
 * writeToParcel writes them, and CREATOR connects that constructor to the framework, so both lists
 * must change together.
 */
package com.ixneto.help

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MustWatchVideoItem(
    @SerializedName("videothumbnailimage")
    var imageUrl: String? = null,

    @SerializedName("videotitle")
    var title: String? = null,

    @SerializedName("videolink")
    var videoLink: String? = null,

    @SerializedName("videodescription")
    var videoDescription: String? = null,

    @SerializedName("duration")
    var duration: String? = null
) : Parcelable {
    /**
     * Reads imageUrl, title, videoLink, videoDescription and duration in sequence; adding or
     * reordering a field here without the matching change in writeToParcel shifts every later
     * value.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(title)
        parcel.writeString(videoLink)
        parcel.writeString(videoDescription)
        parcel.writeString(duration)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MustWatchVideoItem> = object : Parcelable.Creator<MustWatchVideoItem> {
            override fun createFromParcel(source: Parcel): MustWatchVideoItem = MustWatchVideoItem(source)
            override fun newArray(size: Int): Array<MustWatchVideoItem?> = arrayOfNulls(size)
        }
    }
}
