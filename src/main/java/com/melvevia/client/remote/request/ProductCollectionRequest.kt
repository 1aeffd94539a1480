/*
 * Pages the products of one collection in a store by key and limit.
 */
package com.melvevia.client.remote.request

data class ProductCollectionRequest(
    val storeId: Long,
    val collectionId: Long,
    val paginationKey: Long,
    val limit: Int
)
