/*
 * Holds a store id plus limit/offset paging, with no status or search filter.
 */
package com.melvevia.client.remote.request.garlaVo

data class UpcomingOrdersFetchRequest(
    val storeId: Long,
    val limit: Int,
    val offset: Int
)
