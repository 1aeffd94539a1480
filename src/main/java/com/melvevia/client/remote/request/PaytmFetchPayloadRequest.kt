/*
 * Wraps one BigDecimal, which Gson serializes under the key bigDecimalObject rather than
 * paytmDeficit.
 */
package com.melvevia.client.remote.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class PaytmFetchPayloadRequest(
    @Expose @SerializedName("bigDecimalObject") val paytmDeficit: BigDecimal
)
