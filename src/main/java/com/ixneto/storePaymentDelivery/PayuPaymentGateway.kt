/*
 * Gson model for a gateway's mid, key, salt and help link. The mid may be absent, and faqLink
 * reads the lowercase JSON key faqlink.
 */
package com.ixneto.storePaymentDelivery

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PayuPaymentGateway (

        @field:SerializedName("mid")
        @field:Expose
        val mid: Long?,

        @field:SerializedName("key")
        @field:Expose
        val key: String,

        @field:SerializedName("salt")
        @field:Expose
        val salt: String,

        @field:SerializedName("faqlink")
        @field:Expose
        val faqLink: String
)
