/*
 * Groups a TorreRia list with share data; the first two fields may be null, the last may not.
 */
package com.ixneto.contentcenter

import com.ixneto.ShareTrackableMessage

data class TorreRiaListResponse(
        val shareMessage: String?,
        val hasCustomDomain: Boolean?,
        val dailyPromotions: List<TorreRia>,
        val shareTrackableMessage: ShareTrackableMessage)
