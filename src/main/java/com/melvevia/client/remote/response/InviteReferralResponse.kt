package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Texts of the first popup shown to a seller who joined through an invite link.
 */
data class InviteReferralResponse(
        @Expose @SerializedName("firstPopupMessageTitle") val firstPopupMessageTitle: String,
        @Expose @SerializedName("firstPopupMessageDescription") val firstPopupMessageDescription: String,
        @Expose @SerializedName("highlightedTextInDescription") val highlightedTextInDescription: String
)
