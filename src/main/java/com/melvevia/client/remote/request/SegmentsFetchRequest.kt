/*
 * Holds only the store id for a segments fetch.
 */
package com.melvevia.client.remote.request

data class SegmentsFetchRequest(
    val storeId: Long
)
