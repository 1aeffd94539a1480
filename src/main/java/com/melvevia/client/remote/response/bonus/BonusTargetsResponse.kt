/*
 * Gson model of the bonus targets response, carrying weekly sales, two flags and a list of
 * BonusTargets.
 */
package com.melvevia.client.remote.response.bonus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Only supplyBonusTargetList is nullable, so a null or absent JSON list reaches callers as null.
 */
data class BonusTargetsResponse(
    @field:[
    SerializedName("weeklySales")
    Expose
    ]
    val weeklySales: Double,
    @field:[
    SerializedName("supplyBonusTargetList")
    Expose
    ]
    val supplyBonusTargetList: ArrayList<BonusTargets>?,
    @field:[
    SerializedName("newUser")
    Expose
    ]
    val newUser: Boolean,
    @field:[
    SerializedName("bonusTrackingAvailable")
    Expose
    ]
    val bonusTrackingAvailable: Boolean
)
