/*
 * Pairs a catalogue id with a product id, and SerializedName pins the JSON keys to these names.
 */
package com.melvevia.client.remote.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MarginPopShowRequest(
        @Expose
        @SerializedName("catalogueId") var catalogueId: Long,
        @Expose
        @SerializedName("productId") var productId: Long
)
