/*
 * Gson model with the statusCode and message keys, both read as strings, the same shape as
 * GeneralResponse.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DummyResponse(

        @field:SerializedName("statusCode")
        @field:Expose
        var statusCode: String,

        @field:SerializedName("message")
        @field:Expose
        var message: String
)
