/*
 * Gson model for one dashboard tile: template and tile ids, a title, a tooltip, spacing, banner
 * images and auto-play settings. Each image nests its action info, which nests its screen info, so
 * one parse fills the whole tree.
 */
package com.melvevia.client.remote.response.dashboard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DashboardStoreDetailsResponse(
    @SerializedName("templateId") @Expose var templateId: Int,
    @SerializedName("templateName") @Expose var templateName: String,
    @SerializedName("tileId") @Expose var tileId: Int,
    @SerializedName("title") @Expose var title: StorePropertyTitle,
    @SerializedName("tooltip") @Expose var tooltip: DashboardTooltip,
    @SerializedName("tileSpacing") @Expose var tileSpacing: TileSpacing,
    @SerializedName("images") @Expose var images: List<DashboardBannerImages>,
    @SerializedName("autoPlay") @Expose var autoPlay: Boolean,
    @SerializedName("autoPlayDelayInMillis") @Expose var autoPlayDelayInMillis: Long
)
