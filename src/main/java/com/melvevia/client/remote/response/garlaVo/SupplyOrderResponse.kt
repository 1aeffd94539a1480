/*
 * Gson model of a supply order response, holding the order list, a sub-order count, banner data,
 * optional delivery messages and an optional payment flag.
 */
package com.melvevia.client.remote.response.garlaVo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SupplyOrderResponse (
    @SerializedName("ordersForResellers") val ordersForResellers: List<SupplyOrder>,
    @SerializedName("uninformedSubOrders") val uninformedSubOrders: Int = 0,
    @SerializedName("bannerImageLink") val bannerImageLink: String?,
    @SerializedName("deliveryFailedMsg") @Expose var deliveryFailedMsg: String?,
    @SerializedName("deliveryRescheduledMsg") @Expose var deliveryRescheduledMsg: String?,
    @SerializedName("deliveryCancelledMsg") @Expose var deliveryCancelledMsg: String?,
    @SerializedName("bannerInfo") val bannerInfoList: List<SupplyOrderBannerInfo>?,
    @SerializedName("upcomingPaymentStatus") @Expose var upcomingPaymentStatus: Boolean?
)
