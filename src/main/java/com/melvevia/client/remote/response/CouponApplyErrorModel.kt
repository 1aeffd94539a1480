/*
 * Plain data holder without Gson annotations, pairing a coupon string with two mutable flags.
 */
package com.melvevia.client.remote.response

data class CouponApplyErrorModel(
    var coupon: String,
    var isSelection: Boolean,
    var isPresent: Boolean
)
