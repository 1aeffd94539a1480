/*
 * Offset-based review paging; toQueryMap emits only offset and limit, never catalog.
 */
package com.melvevia.client.remote.request

data class ReviewRequest(
    var catalog: Long? = null,
    var offset: Long = 0L,
    val limit: Int = 5
) {
    fun toQueryMap(): Map<String, String> {
        return mapOf(
            "offset" to "$offset",
            "limit" to "$limit"
        )
    }

    /**
     * With the default limit of 5, successive calls move offset 0, 5, 10.
     */
    fun update() {
        offset += limit
    }

    fun reset() {
        offset = 0L
    }
}
