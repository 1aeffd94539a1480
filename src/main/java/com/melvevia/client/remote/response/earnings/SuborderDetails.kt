/*
 * Carries one suborder's product, pricing, delivery and refund data, nested inside
 * SuborderResponse.
 */
package com.melvevia.client.remote.response.earnings

data class SuborderDetails(
        var deliveredTimestamp: Long? = null,
        var productName: String? = null,
        var suborderquantity: Long? = null,
        var margin: Double? = null,
        var buyerPays: Double? = null,
        var productImageUrl: String? = null,
        var refundDetails: RefundDetails? = null,
        var productId: Long? = null,
        var returnAndRvpTimestamp: Long? = null
)
