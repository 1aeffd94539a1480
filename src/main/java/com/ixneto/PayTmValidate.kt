/*
 * Gson model whose BigDecimal total is read from the JSON key bigDecimalObject.
 */
package com.ixneto

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class PayTmValidate (@SerializedName("bigDecimalObject") val totalPaytmPaymentPrice: BigDecimal)
