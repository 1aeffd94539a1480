/*
 * Pages a store's Paytm data by limit, with a nullable key and offsets.
 */
package com.melvevia.client.remote.request

data class PaytmRequest(
    val storeId: Long,
    val limit: Int,
    val paginationKey: Long?,
    val clientOffset: Int?,
    val offset: Int?
)
