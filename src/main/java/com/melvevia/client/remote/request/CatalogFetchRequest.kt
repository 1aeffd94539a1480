/*
 * Holds a store id, page size, optional pagination key and two optional offsets.
 */
package com.melvevia.client.remote.request

data class CatalogFetchRequest(
        val storeId: Long,
        val limit: Int,
        val paginationKey: Long?,
        val clientOffset: Int?,
        val offset: Int?
)
