/*
 * Wraps a list of placed ads, which may be null, with the integer paginationKey sent alongside it.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * paginationKey is a non-null Int, so Gson leaves it at 0 when the key is absent.
 */
data class CTWAdPlacedResponse(@SerializedName("adDetailsList")
                               @Expose
                               var adDetailsList: List<AdDetail>? = null,
                               @SerializedName("paginationKey")
                               @Expose
                               var paginationKey: Int)
