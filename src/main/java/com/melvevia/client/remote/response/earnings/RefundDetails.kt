/*
 * Packages refund details as a Parcelable object.
 */
package com.melvevia.client.remote.response.earnings

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class RefundDetails(
        var refundAmount: Double? = null,

        var modeOfRefund: String? = null,

        var transactionStatus: String? = null,

        var bankTransactionId: String? = null
) : Parcelable
