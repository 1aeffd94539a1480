/*
 * Top-level Gson model for the response: a banner, feature cards, tiles and a lifetime order
 * count.
 */
package com.ixneto.welrorel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * Every parameter has a default, so keys missing from the JSON keep them: rtoAwareness reads as
 * false, and lifeTimeOrderCount, as a BigDecimal, keeps the exact number.
 */
data class WelroRelResponse (
    @SerializedName("bannerImageUrl")
    @Expose
    var bannerImageUrl: String? = null,
    @SerializedName("features")
    @Expose
    var features: List<Features>? = null,
    @SerializedName("lifeTimeOrderCount")
    @Expose
    var lifeTimeOrderCount: BigDecimal? = null,
    @SerializedName("rtoAwareness")
    @Expose
    var rtoAwareness: Boolean = false,
    @SerializedName("strTiles")
    @Expose
    var strTiles: List<StrTile>? = null

)
