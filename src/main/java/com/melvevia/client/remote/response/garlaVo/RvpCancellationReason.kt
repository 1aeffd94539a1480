/*
 * Pairs an optional cancellation reason id with free-text comments; both are mutable and default
 * to null, so an empty instance can be built.
 */
package com.melvevia.client.remote.response.garlaVo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RvpCancellationReason(
    @SerializedName("rvpCancellationReasonId") @Expose var rvpCancellationReasonId: Long? = null,
    @SerializedName("comments") @Expose var comments: String? = null
)
