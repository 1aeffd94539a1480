/*
 * Carries a store property title block parsed by Gson, with a DashboardBannerImagesScreenInfo
 * object nested under the screenInfo key.
 */
package com.melvevia.client.remote.response.dashboard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Kotlin names differ from the JSON keys here: titleText reads text, and storePropertyTitle reads
 * title.
 */
data class StorePropertyTitle(
    @Expose @SerializedName("text")         var titleText: String,
    @Expose @SerializedName("textColor")    var textColor: String,
    @Expose @SerializedName("screenInfo")   var screenInfo: DashboardBannerImagesScreenInfo,
    @Expose @SerializedName("copyText")     var copyText: String,
    @Expose @SerializedName("webUrl")       var webUrl: String,
    @Expose @SerializedName("title")        var storePropertyTitle: String
)
