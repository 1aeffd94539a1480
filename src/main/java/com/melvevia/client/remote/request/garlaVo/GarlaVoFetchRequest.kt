/*
 * Groups a store id, limit/offset paging, a status and search text into one immutable value.
 */
package com.melvevia.client.remote.request.garlaVo

data class GarlaVoFetchRequest(
    val storeId: Long,
    val limit: Int,
    val offset: Int,
    val status: String,
    val searchTerm: String
)
