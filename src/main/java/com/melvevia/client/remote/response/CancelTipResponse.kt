/*
 * Maps a tip-cancel reply to a nullable integer status, the tip text and its date as an unparsed
 * string.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CancelTipResponse(
    @SerializedName("status")
    @Expose
    var status: Int? = null,
    @SerializedName("tip")
    @Expose
    var tip: String? = null,
    @SerializedName("tipDate")
    @Expose
    var tipDate: String? = null
)
