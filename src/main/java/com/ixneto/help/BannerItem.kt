/*
 * Holds one banner card that Gson reads from JSON; each field is nullable and defaults to null, so
 * missing keys leave it null.
 */
package com.ixneto.help

import com.google.gson.annotations.SerializedName

/**
 * The property screenIndo is filled from the JSON key bannerscreeninfo.
 */
data class BannerItem(
        @SerializedName("cardtitle") var title: String? = null,
        @SerializedName("cardposition") var position: String? = null,
        @SerializedName("cardvisibility") var visibility: String? = null,
        @SerializedName("cardsubtext") var subtext: String? = null,
        @SerializedName("bannerscreenid") var screenId: String? = null,
        @SerializedName("bannerscreeninfo") var screenIndo: String? = null
)
