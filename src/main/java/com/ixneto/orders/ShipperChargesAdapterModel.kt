package com.ixneto.orders

/**
 * One shipper row of the shipping options lists: the shipper and its charges for the chosen
 * package weight. A charge of -1 means the shipper has no charge for that weight.
 */
data class ShipperChargesAdapterModel(
    val id: Long,
    val name: String?,
    val shippingCost: Long,
    val codCost: Long,
    val totalCost: Long,
    val logoUrl: String?,
    val errorMessage: String?
) {
    /** Set on the shipper the list recommends (the first one the server returns). */
    var isRecommended: Boolean = false
}
