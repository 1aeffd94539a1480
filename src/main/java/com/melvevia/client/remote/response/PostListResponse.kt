/*
 * Holds just a status code and a message from a server reply, both as mutable strings.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PostListResponse(
        @Expose @SerializedName("statusCode") var statusCode: String,
        @Expose @SerializedName("message") var message: String
)
