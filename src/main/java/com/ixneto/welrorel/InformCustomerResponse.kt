/*
 * Mutable holder for a status and completed versus total task counts.
 */
package com.ixneto.welrorel

data class InformCustomerResponse(
    var status: String? = null,
    var completedCount: Int? = null,
    var totalTaskCount: Int? = null
)
