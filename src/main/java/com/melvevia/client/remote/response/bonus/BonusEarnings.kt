/*
 * Mutable record of bonus earnings keyed by weekEnding; netSales, closedSales and totalBonusPaid
 * may be null, the rest may not.
 */
package com.melvevia.client.remote.response.bonus

data class BonusEarnings(
    var weekEnding: Long,
    var netOrders: Int,
    var netSales: Double?,
    var closedOrders: Int,
    var closedSales: Double?,
    var totalBonusPaid: Double?,
    var applicablePercentage: Int,
    var applicableBonus: Double,
    var bonusLevel: String
)
