/*
 * Request for sharing a catalogue with one buyer, carrying its margin, discount and margin
 * percentages.
 */
package com.ixneto.buildregularcustomer

/**
 * Buyer phone is required, but the user, reco set and profiled contact ids may be null.
 */
data class ShareFarmingCustomerRequest(
    val catalogueId: Long,
    val catalogueMargin: Double,
    val discountPercentage: Double,
    val marginPercentage: Double,
    val overrideExistingMargin: Boolean,
    val buyerUserId: Long?,
    val buyerPhone: String,
    val buyerRecoSetId: Long?,
    val profiledContactId: Long?
)
