/*
 * Gson model for the action a banner carries: an action id, target screen details, copy text, a
 * web URL and a title.
 */
package com.melvevia.client.remote.response.dashboard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson sets these fields by reflection, so a key missing from the JSON can leave a non-null
 * property null.
 */
data class DashboardBannerImagesActionInfo (

    @SerializedName("actionId"   ) @Expose var actionId   : Int,
    @SerializedName("screenInfo" ) @Expose var screenInfo : DashboardBannerImagesScreenInfo,
    @SerializedName("copyText"   ) @Expose var copyText   : String,
    @SerializedName("webUrl"     ) @Expose var webUrl     : String,
    @SerializedName("title"      ) @Expose var title      : String

)
