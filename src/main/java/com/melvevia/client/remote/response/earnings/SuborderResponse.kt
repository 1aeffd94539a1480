/*
 * Describes a suborder's refund: its details, the refund mode and bank transfer references.
 */
package com.melvevia.client.remote.response.earnings

/**
 * modeOfRefund is the only property declared non-null.
 */
data class SuborderResponse(
        var suborderDetails: SuborderDetails?,
        var modeOfRefund: String,
        var referenceId: String?,
        var bankAccountNumber: String?,
        var bankIfscCode: String?,
        var bankTransactionId: String?
)
