/*
 * Groups a type string with its LastUpdatedSharedContent list, a ShareTrackableMessage and a
 * brandingMessage that may be null.
 */
package com.ixneto.shareyourshop

import com.ixneto.ShareTrackableMessage
import com.ixneto.updatedsharedcontent.LastUpdatedSharedContent

data class ShareContentDetails(
        val type: String,
        val contents: List<LastUpdatedSharedContent>,
        val shareTrackableMessage: ShareTrackableMessage,
        val brandingMessage: String?
)
