/*
 * Gson wrapper whose paymentGateways key holds the gateway entries, parsed into a
 * java.util.ArrayList.
 */
package com.ixneto.storePaymentDelivery

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class StorePaymentIntegrationPaymentListResponse (
        @field:SerializedName("paymentGateways")
        @field:Expose
        val paymentGateways: ArrayList<StorePaymentGatewaysList>
)
