/*
 * Adds a catalog string to a store id and a paging window whose offset may be null.
 */
package com.melvevia.client.remote.request

data class RealImagesAlbumFetchRequest(
    val storeId: Long,
    val catalog: String,
    val limit: Int,
    val offset: Int?
)
