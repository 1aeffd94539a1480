/*
 * Wraps the optional list of RVP cancellation reasons; it stays null when the JSON omits that key.
 */
package com.melvevia.client.remote.response.garlaVo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CancelRVPReasonsResponse(

        @Expose
        @SerializedName("rvpCancellationReasons")
        var rvpCancellationReasons: List<RvpCancellationReason>? = null,

        )
