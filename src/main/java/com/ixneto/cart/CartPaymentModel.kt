/*
 * Describes a cart payment option: labels, selection, coupon code and discount amounts.
 */
package com.ixneto.cart

import java.math.BigDecimal

/**
 * All fields are vars, so an instance can change after construction.
 */
data class CartPaymentModel(
    var title: String,
    var subTitle: String,
    var isSelection: Boolean,
    var paymentType: String,
    var mode: String,
    var onlineCouponCode: String?,
    var totalOriginalCartSum: BigDecimal?,
    var discount: BigDecimal?,
    var discountPercentage: BigDecimal?,
    var maxDiscount: BigDecimal?,
    var isCouponPresent: Boolean,
    var isRazorPayEnable: Boolean?
)
