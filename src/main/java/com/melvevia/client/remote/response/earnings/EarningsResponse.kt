/*
 * Holds an earnings payload read by Gson, nesting WeeklyEarningsInfoList items and a
 * SellerBankAccountInfo beside scalar fields.
 */
package com.melvevia.client.remote.response.earnings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * pendingAmount, paginationKey and showPaymentStrip have no defaults, so the class has no
 * no-argument constructor and callers must pass all three.
 */
data class EarningsResponse (
        @SerializedName("weeklyEarningsInfoList")
        @Expose
        var weeklyEarningsInfoList: List<WeeklyEarningsInfoList>? = null,

        @SerializedName("sellerBankAccountInfo")
        @Expose
        var sellerBankAccountInfo: SellerBankAccountInfo? = null,

        @SerializedName("pendingAmount")
        @Expose
        var pendingAmount: Double?,

        @SerializedName("paginationKey")
        @Expose
        var paginationKey: String,

        @SerializedName("showPaymentStrip")
        @Expose
        var showPaymentStrip: Boolean,

        @SerializedName("paymentStrip")
        @Expose
        var paymentStrip: String? = null
)
