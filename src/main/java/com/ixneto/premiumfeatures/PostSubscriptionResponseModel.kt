package com.ixneto.premiumfeatures

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a subscription request: the pending store subscription and, for a paid
 * plan, the Razorpay order to pay it with (the subscription is confirmed after the payment).
 */
data class PostSubscriptionResponseModel(
    @SerializedName("storeSubscriptionId") val storeSubscriptionId: Long?,
    @SerializedName("razorpayOrderId") val razorpayOrderId: String?,
    @SerializedName("notes") val notes: String?
)
