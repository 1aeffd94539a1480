/*
 * Sends one integer pincode as a BaseRequest, which Gson writes under the key pincode.
 */
package com.melvevia.client.remote.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PincodeDataFetchRequest constructor(
    @Expose @SerializedName("pincode") val pincode: Int
) : BaseRequest
