/*
 * Searches one store by catalogue name with paging; the filter is null unless given.
 */
package com.melvevia.client.remote.request

import com.ixneto.filters.Filter

data class CatalogueSearchFetchRequest(
        var storeId: Long,
        var limit: Int,
        var offset: Int,
        var catalogueName: String,
        var filter: Filter? = null
)
