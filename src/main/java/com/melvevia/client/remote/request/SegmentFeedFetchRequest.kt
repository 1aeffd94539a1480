/*
 * Bundles store, category, page size, a Long paginationKey and a client-side offset.
 */
package com.melvevia.client.remote.request

data class SegmentFeedFetchRequest(
    val storeId: Long,
    val categoryId: Long,
    val limit: Int,
    val paginationKey: Long,
    val clientLocalOffset: Int
)
