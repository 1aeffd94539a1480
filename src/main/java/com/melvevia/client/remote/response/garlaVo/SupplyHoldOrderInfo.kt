/*
 * Carries the reason, alert text and message template for an order on hold.
 */
package com.melvevia.client.remote.response.garlaVo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All three fields are nullable; implementing Serializable lets instances pass through Java
 * serialization.
 */
data class SupplyHoldOrderInfo(
    @SerializedName("reasonForHold") @Expose val reasonForHold: String?,
    @SerializedName("alertTextForHold") @Expose val alertTextForHold: String?,
    @SerializedName("messageTemplate") @Expose val messageTemplate: String?
) : Serializable
