/*
 * Parameters for fetching one page of a wholesaler's feed for a store.
 */
package com.melvevia.client.remote.request

data class WholesalerFeedFetchRequest(
    val storeId: Long,
    val wholesalerId: Long,
    val limit: Int,
    val paginationKey: Long
)
