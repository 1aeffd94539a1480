/*
 * Mutable paging parameters, limit and offset, scoped to a store and catalog.
 */
package com.melvevia.client.remote.request

data class AlreadyJoinedFbGroupsFetchRequest(
    var storeId: Long,
    var catalogId: Long,
    var limit: Int,
    var offset: Int
)
