/*
 * Holds one order as Gson reads it from JSON: its header fields plus the suborders placed with
 * resellers.
 */
package com.ixneto.welrorel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is non-null and has no default; the phone number is read from the key
 * "customePhoneNumber", which differs from the property name.
 */
data class FeatureDataOAT(@SerializedName("orderId")
                     @Expose val orderId: Long,
                     @SerializedName("orderDate")
                     @Expose val orderDate: String,
                     @SerializedName("customerName")
                     @Expose val customerName: String,
                     @SerializedName("customePhoneNumber")
                     @Expose val customerPhoneNumber: String,
                     @SerializedName("totalPrice")
                     @Expose val totalPrice: Int,
                     @SerializedName("subordersForResellersList")
                     @Expose val subordersForResellersList: List<OATOrdersList>) {
}
