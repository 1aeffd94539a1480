/*
 * Holds the single string status the server returns for an interstate reselling check.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CheckInterstateResellingResponse(
        @SerializedName("status")
        @Expose
        val status: String
)
