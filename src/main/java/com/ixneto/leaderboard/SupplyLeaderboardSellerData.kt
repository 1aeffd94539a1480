/*
 * Holds one seller's leaderboard row; showOrdersCount is mutable and has no Gson annotations,
 * unlike the three fields mapped to JSON keys.
 */
package com.ixneto.leaderboard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SupplyLeaderboardSellerData(@SerializedName("phoneNumber") @Expose val phoneNumber: String,
                                       @SerializedName("numberOfOrders") @Expose val numberOfOrders: Long,
                                       @SerializedName("rank") @Expose val rank: Long,
                                       var showOrdersCount: Boolean)
