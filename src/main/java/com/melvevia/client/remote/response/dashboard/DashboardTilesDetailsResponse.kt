/*
 * Holds one dashboard tile parsed by Gson from JSON, with each property read from the key named in
 * its SerializedName annotation.
 */
package com.melvevia.client.remote.response.dashboard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only webUrl, headline and description are nullable and default to null; the other seven
 * properties must be passed when an instance is built in code.
 */
data class DashboardTilesDetailsResponse(
    @Expose @SerializedName("id")       var id: Long,
    @Expose @SerializedName("name")     var name: String,
    @Expose @SerializedName("type")     var type: String,
    @Expose @SerializedName("screenId") var screenId: Int,
    @Expose @SerializedName("webUrl")   var webUrl: String? = null,
    @Expose @SerializedName("position") var position: Int,
    @Expose @SerializedName("headline") var headline: String? = null,
    @Expose @SerializedName("description")  var description: String? = null,
    @Expose @SerializedName("cta")          var cta: String,
    @Expose @SerializedName("imageUrl")     var imageUrl: String
)
