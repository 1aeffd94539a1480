/*
 * Pairs a cancellation reason id with free-text comments for a cancel call.
 */
package com.melvevia.client.remote.request

data class CancelRVPRequest(
        val rvpCancellationReasonId: Long,
        val comments: String
)
