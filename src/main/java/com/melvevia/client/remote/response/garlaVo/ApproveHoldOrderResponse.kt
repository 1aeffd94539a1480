/*
 * Holds customer contact and location fields parsed from JSON, each bound to its key through
 * SerializedName.
 */
package com.melvevia.client.remote.response.garlaVo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApproveHoldOrderResponse(

        @Expose
        @SerializedName("customerName")
        val customerName: String,

        @Expose
        @SerializedName("customerPhoneNumber")
        val customerPhoneNumber: String,

        @Expose
        @SerializedName("customerAddress")
        val customerAddress: String,

        @Expose
        @SerializedName("customerCity")
        val customerCity: String,

        @Expose
        @SerializedName("customerPincode")
        val customerPinCode: String,

        )
