/*
 * Holds a user's profile attributes for Gson under JSON keys of the same names, with every field
 * nullable and defaulting to null. Date of birth and profile image id are typed Any, so Gson fills
 * them with whatever JSON arrives: a String, a Double for any number, or a map for an object.
 */
package com.melvevia.client.remote.request.SideMenuModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, the JVM class also gets a no-argument constructor, which
 * Gson can use to build instances.
 */
@Suppress("unused")
data class UserProfileAttributesModel(
    @Expose
    @SerializedName("name")
    var name: String? = null,

    @Expose
    @SerializedName("phoneNumber")
    var phoneNumber: String? = null,

    @Expose
    @SerializedName("gender")
    var gender: String? = null,

    @Expose
    @SerializedName("ageRange")
    var ageRange: String? = null,

    @Expose
    @SerializedName("dateOfBirth")
    var dateOfBirth: Any? = null,

    @Expose
    @SerializedName("occupation")
    var occupation: String? = null,

    @Expose
    @SerializedName("profileImageId")
    var profileImageId: Any? = null,

    @Expose
    @SerializedName("profileImageUrl")
    var profileImageUrl: String? = null,

    @Expose
    @SerializedName("thumbnailImageUrl")
    var thumbnailImageUrl: String? = null,

    @Expose
    @SerializedName("storeName")
    var storeName: String? = null

) {
    /**
     * Null fields print as the text null, because string concatenation converts them.
     */
    override fun toString(): String {
        return "UserProfileAttributesModel(" +
                "name=" + name +
                ", phoneNumber=" + phoneNumber +
                ", gender=" + gender +
                ", ageRange=" + ageRange +
                ", dateOfBirth=" + dateOfBirth +
                ", occupation=" + occupation +
                ", profileImageId=" + profileImageId +
                ", profileImageUrl=" + profileImageUrl +
                ", thumbnailImageUrl=" + thumbnailImageUrl +
                ", storeName=" + storeName +
                ")"
    }
}
