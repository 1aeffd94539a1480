package com.ixneto.premiumfeatures

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Body of the request that subscribes the store to a premium feature on the chosen plan.
 */
data class PostSubscriptionModel(
    @SerializedName("subscriptionPlanId") val subscriptionPlanId: Long?,
    @SerializedName("subscriptionPeriodInDays") val subscriptionPeriodInDays: Long?,
    @SerializedName("upfrontCharge") val upfrontCharge: BigDecimal?,
    @SerializedName("perSubscriptionUpfrontCharge") val perSubscriptionUpfrontCharge: BigDecimal?,
    @SerializedName("perSubscriptionDiscount") val perSubscriptionDiscount: BigDecimal?,
    @SerializedName("numberOfSubscriptions") val numberOfSubscriptions: Int?,
    @SerializedName("commissionPercentagePerOrder") val commissionPercentagePerOrder: BigDecimal?,
    @SerializedName("deductionCap") val deductionCap: BigDecimal?,
    @SerializedName("paymentMode") val paymentMode: String?
)
