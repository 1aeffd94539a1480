/*
 * Groups business cards with a default card id, logo URL and optional branding message.
 */
package com.ixneto.businessCard

import com.ixneto.ShareTrackableMessage

data class BusinessCardsResponse(
    val brandingMessage: String?,
    val businessCards: List<BusinessCard>,
    val shareTrackableMessage: ShareTrackableMessage,
    val defaultBusinessCardId: Long,
    val logoUrl: String
)
