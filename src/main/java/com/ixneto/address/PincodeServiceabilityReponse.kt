/*
 * A Gson-mapped reply saying whether a pincode is serviceable, with an optional error message.
 */
package com.ixneto.address

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PincodeServiceabilityReponse(
    @Expose
    @SerializedName("errorMessage")
    var errorMessage: String? = null,

    @Expose
    @SerializedName("pincodeServiceable")
    val pincodeServiceable: Boolean
)
