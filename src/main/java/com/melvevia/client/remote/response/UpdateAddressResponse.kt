/*
 * Holds a single nullable status string parsed by Gson from the key "status".
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateAddressResponse(
    @Expose
    @SerializedName("status")
    val status: String?
)
