/*
 * Holds the price breakdown for each payment mode (cash on delivery, online, self collection and
 * Paytm), each with a pre-tax amount, a GST amount and a total, plus Paytm status and deficit, a
 * margin, a comment and flags. Gson fills it by matching each @SerializedName key; nothing here
 * computes or checks how the amounts relate.
 */
package com.ixneto.paymentoptions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Gson can use
 * it, so a missing key leaves null, or false for razorPayEnabled. The generated equals compares
 * BigDecimal by scale too, so 1.0 and 1.00 differ.
 */
data class PaymentOptionsResponse(
    @SerializedName("totalCodPaymentPriceWithoutTax")
    @Expose
    var totalCodPaymentPriceWithoutTax: BigDecimal? = null,
    @SerializedName("codGst")
    @Expose
    var codGst: BigDecimal? = null,
    @SerializedName("totalCodPaymentPrice")
    @Expose
    var totalCodPaymentPrice: BigDecimal? = null,
    @SerializedName("totalOnlinePaymentPriceWithoutTax")
    @Expose
    var totalOnlinePaymentPriceWithoutTax: BigDecimal? = null,
    @SerializedName("onlinePaymentGst")
    @Expose
    var onlinePaymentGst: BigDecimal? = null,
    @SerializedName("totalOnlinePaymentPrice")
    @Expose
    var totalOnlinePaymentPrice: BigDecimal? = null,
    @SerializedName("totalSelfCollectionPriceWithoutTax")
    @Expose
    var totalSelfCollectionPriceWithoutTax: BigDecimal? = null,
    @SerializedName("selfCollectionGst")
    @Expose
    var selfCollectionGst: BigDecimal? = null,
    @SerializedName("totalSelfCollectionPaymentPrice")
    @Expose
    var totalSelfCollectionPaymentPrice: BigDecimal? = null,
    @SerializedName("totalPaytmPaymentPriceWithoutTax")
    @Expose
    var totalPaytmPaymentPriceWithoutTax: BigDecimal? = null,
    @SerializedName("paytmGst")
    @Expose
    var paytmGst: BigDecimal? = null,
    @SerializedName("totalPaytmPaymentPrice")
    @Expose
    var totalPaytmPaymentPrice: BigDecimal? = null,
    @SerializedName("paytmStatus")
    @Expose
    var paytmStatus: String? = null,
    @SerializedName("paytmDeficit")
    @Expose
    var paytmDeficit: BigDecimal? = null,
    @SerializedName("isGstApplied")
    @Expose
    var isGstApplied: Boolean? = null,
    @SerializedName("comment")
    @Expose
    var comment: String? = null,
    @SerializedName("margin")
    @Expose
    var margin: BigDecimal? = null,
    @SerializedName("razorPayEnabled")
    @Expose
    var razorPayEnabled: Boolean = false
)
