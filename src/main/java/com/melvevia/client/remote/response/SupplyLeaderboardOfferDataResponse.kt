/*
 * Holds a supply leaderboard offer parsed from JSON: an offer image, the rank in yourRank, the
 * seller entries, the terms, the ranking criterion, and showTimer, timerText and endTime for a
 * timer.
 */
package com.melvevia.client.remote.response

import com.ixneto.leaderboard.SupplyLeaderboardSellerData

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SupplyLeaderboardOfferDataResponse(
        @Expose @SerializedName("supplyLeaderboardOfferImage") val supplyLeaderboardOfferImage: String,
        @Expose @SerializedName("yourRank") val yourRank: Long,
        @Expose @SerializedName("supplyLeaderboardSellerDataList") val supplyLeaderboardSellerDataList: List<SupplyLeaderboardSellerData>,
        @Expose @SerializedName("termsNConditions") val termsAndConditions: List<String>,
        @Expose @SerializedName("showOrderCount") var showOrderCount: Boolean,
        @Expose @SerializedName("rankingCriterion") val rankingCriterion: String,
        @Expose @SerializedName("showTimer") val showTimer: Boolean,
        @Expose @SerializedName("timerText") val timerText: String,
        @Expose @SerializedName("endTime") val endTime: Long,

        var tnc: String
)
