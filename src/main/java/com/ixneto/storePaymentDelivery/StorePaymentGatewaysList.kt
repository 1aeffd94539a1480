/*
 * Gson model for one payment gateway entry: logo, title, dialog text, terms and sign-up links,
 * gateway name and integration state. Each property is bound by @SerializedName to the JSON key of
 * the same name.
 */
package com.ixneto.storePaymentDelivery

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * integrationState is the only var, so it can be changed on a parsed entry without copying it.
 */
data class StorePaymentGatewaysList (
        @field:SerializedName("logoImageUrl")
        @field:Expose
        val logoImageUrl: String,

        @field:SerializedName("integrationState")
        @field:Expose
        var integrationState: String,

        @field:SerializedName("title")
        @field:Expose
        val title: String,

        @field:SerializedName("dialogMessage")
        @field:Expose
        val dialogMessage: String,

        @field:SerializedName("tncLink")
        @field:Expose
        val tncLink: String,

        @field:SerializedName("signUpLink")
        @field:Expose
        val signUpLink: String,

        @field:SerializedName("paymentGatewayName")
        @field:Expose
        val paymentGatewayName: String
)
