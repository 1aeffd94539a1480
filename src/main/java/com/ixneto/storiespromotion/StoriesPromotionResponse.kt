/*
 * Carries promotion stories along with a pro-user flag and two share messages.
 */
package com.ixneto.storiespromotion

import com.ixneto.ShareTrackableMessage

data class StoriesPromotionResponse(val isProUser: Boolean, val shareMessage: String, val stories: List<StoryPromotion>, val shareTrackableMessage: ShareTrackableMessage)
