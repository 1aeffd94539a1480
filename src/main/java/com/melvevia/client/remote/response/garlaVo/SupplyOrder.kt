package com.melvevia.client.remote.response.garlaVo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
A response including both main and sub order details.
 */
data class SupplyOrder(
    @SerializedName("itemType")
    @Expose
     val itemType: String?,
    @SerializedName("orderId")
    @Expose
     val orderId: Long,
    @SerializedName("orderDate")
    @Expose
     val orderDate: String,
    @SerializedName("customerName")
    @Expose
     val customerName: String,
    @SerializedName("customePhoneNumber")
    @Expose
     val customerPhoneNumber: String,
    @SerializedName("totalPrice")
    @Expose
     val totalPrice: Int,
    @SerializedName("subordersForResellersList")
    @Expose
     val subordersForResellersList: List<SupplySuborder>,
    @SerializedName("paymentMode")
    @Expose
     val paymentMode: String,
    var tabName: String?
)
