/*
 * Holds one pincode lookup result read from JSON: the pincode, its city and state, and several
 * area and routing codes as strings.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field except pincodeId is nullable, so readers must null-check the rest.
 */
data class PincodeDataResponse(
        @Expose @SerializedName("pincode") val pincode: Int?,
        @Expose @SerializedName("city") val city: String?,
        @Expose @SerializedName("state") val state: String?,
        @Expose @SerializedName("statecode") val statecode: String?,
        @Expose @SerializedName("areacode") val areacode: String?,
        @Expose @SerializedName("ecomRoutecode") val ecomRoutecode: String?,
        @Expose @SerializedName("pincodeId") val pincodeId: Int,
        @Expose @SerializedName("xpressbeescode") val xpressbeescode: String?
)
