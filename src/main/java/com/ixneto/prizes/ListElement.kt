package com.ixneto.prizes

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The prize offer a banner or notification points at, read from its "DESTINATION_SCREEN_INFO"
 * JSON; only the offer id is used.
 */
data class ListElement(
    @SerializedName("offerId")
    @Expose
    val offerId: Long? = null
)
