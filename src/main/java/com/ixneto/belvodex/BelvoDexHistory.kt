/*
 * Holds a credit account summary as nullable BigDecimal totals, with an optional list of
 * BelvoDexTransactionHistory entries.
 */
package com.ixneto.belvodex

import java.math.BigDecimal

data class BelvoDexHistory(

        val availableCredits: BigDecimal?,

        val totalCreditsHold: BigDecimal?,

        val usableCredits: BigDecimal?,

        val totalRecharge: BigDecimal?,

        val totalAdded: BigDecimal?,

        val totalUsed: BigDecimal?,

        val totalInProcess: BigDecimal?,

        val belvoDexHistory: List<BelvoDexTransactionHistory>?
)
