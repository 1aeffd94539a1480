/*
 * Holds the parameters for fetching one page of a collection's feed within a store, paged by
 * limit, offset and a pagination key.
 */
package com.melvevia.client.remote.request

import com.ixneto.filters.Filter
import com.ixneto.sort.Sort

/**
 * Sort and filter default to null, so callers can leave them out.
 */
data class CollectionsFeedFetchRequest(val storeId: Long,
                                       val collectionId: Long,
                                       val limit: Int,
                                       val offset: Int,
                                       val paginationKey: Long,
                                       val sort: Sort? = null,
                                       val filter: Filter? = null)
