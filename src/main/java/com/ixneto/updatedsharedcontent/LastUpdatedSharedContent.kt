/*
 * Plain value holder for one shared content item and its ShareTrackableMessage; only textColor and
 * tags may be null.
 */
package com.ixneto.updatedsharedcontent

import com.ixneto.ShareTrackableMessage

data class LastUpdatedSharedContent(
    val contentType: String,
    val contentId: Long,
    val contentImageUrl: String,
    val brandingMessage: String,
    val textColor: String?,
    val tags: List<String>?,
    val proUser: Boolean,
    val shareTrackableMessage : ShareTrackableMessage
)
