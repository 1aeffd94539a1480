/*
 * Gson model that holds a BigDecimal read from the JSON key paytmDeficit.
 */
package com.ixneto

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class PaytmAccountInfo (@SerializedName("paytmDeficit")val paytmDeficit:BigDecimal)
