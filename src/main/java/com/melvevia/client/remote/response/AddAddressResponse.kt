/*
 * Reads the id the server gives a newly added shipping address, as a nullable Long.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddAddressResponse(
        @SerializedName("userLocationId")
        @Expose
        val userLocationId: Long?
) : BaseResponse
