/*
 * Holds one wallet transaction mapped to and from JSON by Gson, with each property bound to its
 * JSON key through SerializedName and marked by Expose for inclusion.
 */
package com.ixneto.wallet

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The Kotlin property storeIdInteger maps to the JSON key storeId, so code and JSON use different
 * names.
 */
data class DateWalletTransactionHistory(
    @SerializedName("storeId")
    @Expose
    var storeIdInteger: Long? = null,
    @SerializedName("amount")
    @Expose
    var amount: BigDecimal ?= null,
    @SerializedName("expiresAt")
    @Expose
    var expiresAt: Long? = null,
    @SerializedName("description")
    @Expose
    var description: String? = null,
    @SerializedName("createdAt")
    @Expose
    var createdAt: Long? = null,
    @SerializedName("title")
    @Expose
    var title: String? = null,
    @SerializedName("credit")
    @Expose
    var credit: Boolean? = null,
    @SerializedName("type")
    @Expose
    var type: String? = null
)
