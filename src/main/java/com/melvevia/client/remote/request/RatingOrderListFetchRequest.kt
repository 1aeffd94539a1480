/*
 * Holds a store id, a page size and an offset, which may be null.
 */
package com.melvevia.client.remote.request

data class RatingOrderListFetchRequest(
    val storeId: Long,
    val limit: Int,
    val offset: Int?
)
