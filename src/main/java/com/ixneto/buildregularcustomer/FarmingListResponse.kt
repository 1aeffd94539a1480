/*
 * Bundles BrcDetailModel entries with a banner URL and a recommendation flag.
 */
package com.ixneto.buildregularcustomer

import com.ixneto.BrcDetailModel

data class FarmingListResponse(
    val details: List<BrcDetailModel>,
    val bannerUrl: String,
    val recommendationAvailable: Boolean
)
