/*
 * Gson model for the screen a banner action points to, with a key, a value and a feed screen id.
 */
package com.melvevia.client.remote.response.dashboard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DashboardBannerImagesScreenInfo (

    @SerializedName("screenId"    ) @Expose var screenId     : Int,
    @SerializedName("key"         ) @Expose var key          : String,
    @SerializedName("value"       ) @Expose var value        : Long,
    @SerializedName("feedScreenId") @Expose var feedScreenId : Long

)
