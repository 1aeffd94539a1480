/*
 * Carries a store id, page size, a Long pagination key and a list of strings.
 */
package com.melvevia.client.remote.request

data class CollectionsFetchRequest(val storeId: Long,
                                   val limit: Int,
                                   val paginationKey: Long,
                                   val collectionIdTimeMap: ArrayList<String>)
