/*
 * Pages a store's wallet transactions by limit, offset and pagination key.
 */
package com.melvevia.client.remote.request

data class WalletTransactionsFetchRequest(
    val storeId: Long,
    val limit: Int,
    val paginationKey: Long,
    val offset: Int
)
