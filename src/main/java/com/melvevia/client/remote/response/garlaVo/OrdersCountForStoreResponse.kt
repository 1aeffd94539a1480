/*
 * Holds a store's return order count, matched to JSON by its property name alone.
 */
package com.melvevia.client.remote.response.garlaVo

data class OrdersCountForStoreResponse(
    val storeReturnOrdersCount: Long
)
