/*
 * Carries referral details parsed by Gson: referral count, referrer and referral codes, banner
 * image, acceptance flag, sales and commission totals, and a coupon with its discount terms.
 */
package com.melvevia.client.remote.response

import java.math.BigDecimal
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All eleven properties are non-null with no defaults, so Kotlin callers must supply each; amounts
 * use BigDecimal so sales, commission and maxDiscount keep exact decimals, while
 * discountPercentage is a whole-number Int.
 */
data class SupplyReferralDetailsResponse (
        @Expose
        @SerializedName("referralCount")
        var referralCount: Long,
        @Expose
        @SerializedName("referrerCode")
        var referrerCode: String,
        @Expose
        @SerializedName("referralCode")
        var referralCode: String,
        @Expose
        @SerializedName("oldReferralCode")
        var oldReferralCode: String,
        @Expose
        @SerializedName("bannerImage")
        var bannerImage: String,
        @Expose
        @SerializedName("canAcceptReferral")
        var canAcceptReferral: Boolean,
        @Expose
        @SerializedName("totalSales")
        var totalSales: BigDecimal,
        @Expose
        @SerializedName("commissionEarned")
        var commissionEarned: BigDecimal,
        @Expose
        @SerializedName("couponCode")
        var couponCode: String,
        @Expose
        @SerializedName("discountPercentage")
        var discountPercentage: Int,
        @Expose
        @SerializedName("maxDiscount")
        var maxDiscount: BigDecimal
)
