/*
 * Wraps a single tooltip id that Gson reads from the JSON key tooltipId.
 */
package com.melvevia.client.remote.response.dashboard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DashboardTooltip(
    @Expose @SerializedName("tooltipId") var tooltipId: Long
)
