/*
 * Bundles a credit amount, a popup list and expiring-credits text. Any of the three may be null.
 */
package com.ixneto

data class Shop101CreditPopupDetails(
    val amount: Int?,
    val popupList: List<Popup>?,
    val expiringCredits: String?
)
