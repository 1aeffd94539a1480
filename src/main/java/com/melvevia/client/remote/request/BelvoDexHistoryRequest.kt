/*
 * Carries a store id with a limit and an offset for paging history results.
 */
package com.melvevia.client.remote.request

data class BelvoDexHistoryRequest(
    val storeId: Long,
    val limit: Int,
    val offset: Int
)
