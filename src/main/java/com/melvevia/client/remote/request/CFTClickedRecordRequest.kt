/*
 * Carries the store id and image id for one click-record call.
 */
package com.melvevia.client.remote.request

data class CFTClickedRecordRequest(
        val storeId: Long,
        val imageId: String
)
