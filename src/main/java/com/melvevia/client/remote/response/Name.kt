/*
 * Pairs a label's text with its color string; both default to null.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Name(
    @Expose @SerializedName("text") val text: String? = null,
    @Expose @SerializedName("textColor") val textColor: String? = null
)
