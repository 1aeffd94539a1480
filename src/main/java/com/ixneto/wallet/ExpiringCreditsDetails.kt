/*
 * Pairs an expiry time with the BigDecimal amount that expires at that time, mapped to JSON by
 * Gson.
 */
package com.ixneto.wallet

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class ExpiringCreditsDetails(
        @SerializedName("expiryTime")
    @Expose
    var expiryTime: Long?=null,
        @SerializedName("expiryAmount")
    @Expose
    var expiryAmount: BigDecimal ?= null)
