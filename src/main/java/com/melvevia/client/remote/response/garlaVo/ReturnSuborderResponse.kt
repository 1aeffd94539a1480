/*
 * Wraps a single optional status string that Gson maps from the status key.
 */
package com.melvevia.client.remote.response.garlaVo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReturnSuborderResponse(
    @SerializedName("status") @Expose var status: String? = null,
)
