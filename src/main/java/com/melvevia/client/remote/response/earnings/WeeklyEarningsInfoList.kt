/*
 * Holds one weekly earnings payment record as mutable properties, with amounts as nullable
 * Doubles, the payment date as a nullable Long, and bank and payment-strip details.
 */
package com.melvevia.client.remote.response.earnings

/**
 * Only the five non-null properties lack defaults, so every construction must supply them; all
 * other properties start as null.
 */
data class WeeklyEarningsInfoList(
    var nodalAccount: Boolean? = null,
    var paymentDate: Long? = null,
    var transactionId: String? = null,
    var success: Boolean? = null,
    var totalAmount: Double? = null,
    var margin: Double? = null,
    var bonus: Double? = null,
    var referral: Double? = null,
    var outstanding: Double? = null,
    var returnAdjustments: Double? = null,
    var otherAdjustments: Double? = null,
    var refundAmount: Double? = null,
    var offerAmount: Double? = null,
    var refundReason: String? = null,
    var hasMonthChanged: Boolean,
    var bankAccountNumber: String,
    var bankIfscCode: String,
    var bankTransactionId: String,
    var showPaymentStrip: Boolean,
    var paymentStrip: String? = null,
)
