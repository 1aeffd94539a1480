/*
 * Holds a store id and a pagination key, which is a String here, not a Long.
 */
package com.melvevia.client.remote.request

data class EarningsFetchRequest(val storeId: Long, val paginationKey: String)
