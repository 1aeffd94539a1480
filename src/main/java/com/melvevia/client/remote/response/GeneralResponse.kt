/*
 * Gson model for a reply carrying a string statusCode and message; the @Expose marks only matter
 * when Gson is set to skip fields without them.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GeneralResponse(

        @field:SerializedName("statusCode")
        @field:Expose
        var statusCode: String,

        @field:SerializedName("message")
        @field:Expose
        var message: String
)
