/*
 * Describes one suggested Facebook group as Gson reads it from JSON, and can be parcelled to pass
 * between Android components.
 */
package com.ixneto

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Every field is nullable with a null default, so keys absent from the JSON stay null.
 */
@Parcelize
data class SuggestedFBGroupsResponse (

    @SerializedName("fbGroupId")
    @Expose
    var fbGroupId: String?=null,
    @SerializedName("groupName")
    @Expose
    var groupName: String?=null,
    @SerializedName("groupImageUrl")
    @Expose
    var groupImageUrl: String?=null,
    @SerializedName("currentMembers")
    @Expose
    var currentMembers: Int?=null,
    @SerializedName("location")
    @Expose
    var location: String?=null,
    @SerializedName("groupLink")
    @Expose
    var groupLink: String?=null,
    @SerializedName("status")
    @Expose
    var status: String?=null

)  : Parcelable
