/*
 * Describes one promoted story by its image and id plus its tag's display fields.
 */
package com.ixneto.storiespromotion

data class StoryPromotion(val imageUrl: String, val storyId: Long, val tagSharedCountMessage: String,
                          val tagTitle: String, val tagImageUrl: String, val tagMessage: String, val tagColorCode: String) {
}
