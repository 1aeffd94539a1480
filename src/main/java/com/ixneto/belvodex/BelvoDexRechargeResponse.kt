/*
 * Models a recharge reply that Gson reads, where each SerializedName matches its property name.
 */
package com.ixneto.belvodex

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class BelvoDexRechargeResponse(

        @SerializedName("razorpayOrderId")
        @Expose
        var razorpayOrderId: String? = null,

        @SerializedName("notes")
        var notes: String? = null,

        @SerializedName("belvoDexPaymentId")
        var belvoDexPaymentId: Long? = null,

        @SerializedName("isFirstRecharge")
        var isFirstRecharge: Boolean = false

)
