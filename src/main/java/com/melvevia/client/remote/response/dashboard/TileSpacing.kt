/*
 * Holds integer spacing before and after a tile, which Gson reads from spaceBefore and spaceAfter.
 */
package com.melvevia.client.remote.response.dashboard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TileSpacing(
    @Expose @SerializedName("spaceBefore") var spaceBefore: Int,
    @Expose @SerializedName("spaceAfter")  var spaceAfter: Int
)
