/*
 * Mutable coupon holder; the generated equals compares discount with BigDecimal.equals, so
 * discounts of 1.0 and 1.00 make two otherwise equal coupons unequal.
 */
package com.melvevia.client.remote.response

import java.math.BigDecimal

data class CreditCouponModel(
    var title: String,
    var subTitle: String,
    var isSelection: Boolean,
    var discountType: String,
    var paymentMode: String,
    var discount: BigDecimal,
    var isEnteredManually: Boolean
)
