/*
 * Pages one store's catalog items by offset and limit.
 */
package com.melvevia.client.remote.request

data class CatalogItemForMapFetchRequest(
		val storeId: Long,
		val offset: Int,
		val limit: Int
)
