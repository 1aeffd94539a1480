/*
 * Gson model for one dashboard banner: an image URL, the action it carries, and its aspect ratio.
 */
package com.melvevia.client.remote.response.dashboard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DashboardBannerImages (

    @SerializedName("imageUrl"    ) @Expose var imageUrl    : String,
    @SerializedName("actionInfo"  ) @Expose var actionInfo  : DashboardBannerImagesActionInfo,
    @SerializedName("aspectRatio" ) @Expose var aspectRatio : Double

)
