/*
 * Pairs a pro-user flag with a list of ShareContentDetails entries.
 */
package com.ixneto.shareyourshop

data class SharableContentsResponse(
    val proUser: Boolean,
    val contentsDetails: List<ShareContentDetails>
)
