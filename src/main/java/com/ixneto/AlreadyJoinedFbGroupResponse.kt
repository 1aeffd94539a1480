/*
 * Holds a group's details as decoded by Gson and lets Android pass them between components as a
 * Parcelable. Every field is nullable and defaults to null, so a partial JSON object still
 * decodes. The Parcel constructor and writeToParcel must use the same field order, and CREATOR
 * connects them for the framework.
 */
package com.ixneto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AlreadyJoinedFbGroupResponse(

	@SerializedName("fbGroupId")
	@Expose
	var fbGroupId: String? = null,

	@SerializedName("groupName")
	@Expose
	var groupName: String? = null,

	@SerializedName("groupImageUrl")
	@Expose
	var groupImageUrl: String? = null,

	@SerializedName("currentMembers")
	@Expose
	var currentMembers: Int? = null,

	@SerializedName("location")
	@Expose
	var location: String? = null,

	@SerializedName("groupLink")
	@Expose
	var groupLink: String? = null,

	@SerializedName("status")
	@Expose
	var status: String? = null,

	@SerializedName("shared")
	@Expose
	var shared: Boolean? = null

) : Parcelable {

	/**
	 * Reads fields in the order writeToParcel wrote them. Each nullable value is preceded by a 0/1
	 * presence flag, e.g. 1 then 42 gives currentMembers 42, while a lone 0 gives null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
			if (parcel.readInt()==0) null else parcel.readInt() ,
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		if (parcel.readInt()==0) null else parcel.readInt()!=0
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(fbGroupId)
		parcel.writeString(groupName)
		parcel.writeString(groupImageUrl)
		// An Int? can't go through writeString, so a presence flag comes first and the value
		// follows only when it is non-null.
		if (currentMembers==null) parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			parcel.writeInt(currentMembers!!)
		}
		parcel.writeString(location)
		parcel.writeString(groupLink)
		parcel.writeString(status)
		// Stored as a flag and then 1 or 0, which keeps three states: absent, true and false.
		if (shared==null) parcel.writeInt(0)
		else {
			parcel.writeInt(1)
			parcel.writeInt(if (shared!!) 1 else 0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<AlreadyJoinedFbGroupResponse> {
		override fun createFromParcel(parcel: Parcel): AlreadyJoinedFbGroupResponse {
			return AlreadyJoinedFbGroupResponse(parcel)
		}

		override fun newArray(size: Int): Array<AlreadyJoinedFbGroupResponse?> {
			return arrayOfNulls(size)
		}
	}
}
