/*
 * Carries a bulk order's quantity, pincode and expected delivery days.
 */
package com.ixneto.bulkorder

data class BulkOrderRequest(
    val quantity: Long,
    val pincode: String,
    val expectedDeliveryInDays: String
)
