/*
 * Names the catalogue whose product feed is fetched, with an optional store id.
 */
package com.melvevia.client.remote.request

data class CatalogProductFeedFetchRequest(
        val storeId: Long?,
        val catalogueId: Long
)
