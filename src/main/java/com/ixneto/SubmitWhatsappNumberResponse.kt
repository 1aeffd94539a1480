/*
 * Models a JSON response with an OTP status and a Facebook-token validity flag; Gson maps the
 * annotated keys, and Parcelize adds parcel support.
 */
package com.ixneto

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SubmitWhatsappNumberResponse(
    @SerializedName("otpStatus")
    @Expose
    var otpStatus: String? = null,
    @SerializedName("isFacebookTokenValid")
    @Expose
    var isFacebookTokenValid: Boolean? = null
): Parcelable
