/*
 * Carries Gson-mapped fields that start a custom theme charges payment: a payment id, an amount,
 * an order id and notes.
 */
package com.ixneto.orders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * Every field is marked Expose, which only matters for a Gson instance that excludes unmarked
 * fields. customThemePaymentId is the only non-null field and starts at 0.
 */
data class CustomThemeChargesPaymentInitiationResponse(

        @field:[Expose SerializedName("customThemePaymentId")]
        var customThemePaymentId: Long = 0,

        @field:[Expose SerializedName("amount")]
        var amount: BigDecimal? = null,

        @field:[Expose SerializedName("razorPayOrderId")]
        var razorpayOrderId: String? = null,

        @field:[Expose SerializedName("notes")]
        var notes: String? = null

)
