/*
 * Holds the single status string that Gson maps from a response's status key.
 */
package com.ixneto.help

import com.google.gson.annotations.SerializedName

data class SubmitCallbackImageResponse(
    @SerializedName("status")
    var status: String
)
