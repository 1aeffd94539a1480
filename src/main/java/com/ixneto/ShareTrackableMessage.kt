/*
 * Holds one message text per share target, plus a common one, mapped from JSON keys through Gson
 * annotations. It is passed between Android components as a Parcel. A Parcel keeps no field names,
 * so values come back by position alone.
 */
package com.ixneto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ShareTrackableMessage(
    @SerializedName("fbWall") @Expose val fbWall: String,
    @SerializedName("fbPage") @Expose val fbPage: String,
    @SerializedName("instaFeed") @Expose val instaFeed: String,
    @SerializedName("instaStory") @Expose val instaStory: String,
    @SerializedName("whatsApp") @Expose val whatsApp: String,
    @SerializedName("common") @Expose val common: String
) : Parcelable {
    /**
     * Each read uses !!, so a null string in the parcel throws a NullPointerException, because
     * every field is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    /**
     * The write order must match the reads in the Parcel constructor. Reordering either side would
     * swap texts between targets.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fbWall)
        parcel.writeString(fbPage)
        parcel.writeString(instaFeed)
        parcel.writeString(instaStory)
        parcel.writeString(whatsApp)
        parcel.writeString(common)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShareTrackableMessage> {
        override fun createFromParcel(parcel: Parcel): ShareTrackableMessage {
            return ShareTrackableMessage(parcel)
        }

        override fun newArray(size: Int): Array<ShareTrackableMessage?> {
            return arrayOfNulls(size)
        }
    }
}
