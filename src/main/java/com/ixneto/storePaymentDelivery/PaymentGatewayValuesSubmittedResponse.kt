/*
 * Gson model for the title and message of a response, each bound to the JSON key of the same name.
 */
package com.ixneto.storePaymentDelivery

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentGatewayValuesSubmittedResponse (

        @field:SerializedName("title")
        @field:Expose
        val title: String,

        @field:SerializedName("message")
        @field:Expose
        val message: String
)
