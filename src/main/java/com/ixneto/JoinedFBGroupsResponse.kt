/*
 * Carries one group record that Gson fills from the named JSON keys and that Android passes
 * between components as a Parcelable. writeToParcel and the private Parcel constructor must handle
 * the seven fields in the same order. The nullable Int is stored as a presence flag followed by
 * its value.
 */
package com.ixneto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class JoinedFBGroupsResponse(
    @SerializedName("fbGroupId") @Expose var fbGroupId: String? = null,
    @SerializedName("groupName") @Expose var groupName: String? = null,
    @SerializedName("groupImageUrl") @Expose var groupImageUrl: String? = null,
    @SerializedName("currentMembers") @Expose var currentMembers: Int? = null,
    @SerializedName("location") @Expose var location: String? = null,
    @SerializedName("groupLink") @Expose var groupLink: String? = null,
    @SerializedName("status") @Expose var status: String? = null
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        fbGroupId=parcel.readString(),
        groupName = parcel.readString(),
        groupImageUrl = parcel.readString(),
        currentMembers = if (parcel.readInt() != 0) parcel.readInt() else null,
        location = parcel.readString(),
        groupLink = parcel.readString(),
        status = parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fbGroupId)
        parcel.writeString(groupName)
        parcel.writeString(groupImageUrl)
        // Writes 1 and then the value, or only 0 for null, to match the flag check in the Parcel
        // constructor.
        currentMembers?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt( 0)
        parcel.writeString(location)
        parcel.writeString(groupLink)
        parcel.writeString(status)
    }

    companion object CREATOR : Parcelable.Creator<JoinedFBGroupsResponse> {
        override fun createFromParcel(parcel: Parcel): JoinedFBGroupsResponse {
            return JoinedFBGroupsResponse(parcel)
        }

        override fun newArray(size: Int): Array<JoinedFBGroupsResponse?> {
            return arrayOfNulls(size)
        }
    }


}
