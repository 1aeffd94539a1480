/*
 * Holds a nullable catalog id, limit/offset paging and a scroll direction given as a plain string.
 */
package com.melvevia.client.remote.request.videoCatalogs

data class VideoCatalogsFetchRequest (
        val catalogId: Long?,
        val limit: Int,
        val offset: Int,
        val scrollingDirection: String
)
