/*
 * Holds one weekly bonus entry that Gson reads from JSON, each property matched to its key by
 * @SerializedName.
 */
package com.melvevia.client.remote.response.earnings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so absent keys stay null.
 */
data class EarningDetailsBonusResponse(
        @SerializedName("weekEnding")
        @Expose
        var weekEnding: Long? = null,

        @SerializedName("bonusAmount")
        @Expose
        var bonusAmount: Double? = null,

        @SerializedName("noOfSuborders")
        @Expose
        var noOfSuborders: Int? = null,

        @SerializedName("totalSales")
        @Expose
        var totalSales: Double? = null
)
