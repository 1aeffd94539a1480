/*
 * Holds a store id with a limit and an offset for paging suggested groups.
 */
package com.melvevia.client.remote.request

data class SuggestedFbGroupsFetchRequest(
    var storeId: Long,
    var limit: Int,
    var offset: Int
)
