/*
 * Carries one popup's show flag, delay, image URL, tip text and two link URLs.
 */
package com.melvevia.client.remote.response

data class WAGradOptInPopupResponse(
    val show: Boolean,
    val delay: Long,
    val imageUrl: String,
    val tips: String,
    val whatsAppLink: String,
    val fbBotBannerUrl: String
)
