/*
 * Describes one credit transaction with all-nullable fields; BelvoDexHistory holds a list of
 * these.
 */
package com.ixneto.belvodex

import java.math.BigDecimal

data class BelvoDexTransactionHistory(
        val typeOfOperation: String?,

        val storeId: Long?,

        val amount: BigDecimal?,

        val timestamp: Long?,

        val remarks: String?
)
