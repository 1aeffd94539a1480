/*
 * Carries the server's choice of whether to show the app rating popup.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing key leaves the flag false.
 */
data class PlayStoreRatingsResponse(
        @Expose @SerializedName("showAppRatingPopup") var showRatingsPopup: Boolean = false
)
