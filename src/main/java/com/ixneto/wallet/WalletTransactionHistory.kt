/*
 * Groups transactions under one date, holding the DateWalletTransactionHistory entries that Gson
 * reads from the transactionHistory array.
 */
package com.ixneto.wallet

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WalletTransactionHistory(
    @SerializedName("date")
    @Expose
    var date: Long? = null,
    @SerializedName("transactionHistory")
    @Expose
    var transactionHistory: List<DateWalletTransactionHistory>? = null
)
